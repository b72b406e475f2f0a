/*
 * Robolectric tests drive the games tab of MainActivity and the jsk3 betting screen ActivityGameTz
 * against the test server, then check the screens and the server's wallets, coins and bets. The
 * static helpers read lists, pages and dialogs null-tolerantly, so the await conditions keep
 * failing until views exist rather than throwing. gamesTab loads the tab and openGame builds on
 * it: it taps the first game and starts the betting screen from the launched intent. openGame
 * keeps that screen's controller in tzc for later recreate and lifecycle calls. pick, chips and
 * total then act on a screen openGame returned.
 */
package com.zalmenix.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.zalmenix.AppTest;
import com.zalmenix.main.activity.ActivityGameTz;
import com.zalmenix.main.activity.MainActivity;
import com.zalmenix.main.activity.NewWebViewActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class GamesTest extends AppTest {

    /**
     * Returns -1 for a missing list or adapter, not 0, so a wait such as count(...) == 4 keeps
     * waiting while the list is still being created, and an empty list stays distinguishable.
     */
    static int count(RecyclerView r) { return r == null || r.getAdapter() == null ? -1 : r.getAdapter().getItemCount(); }

    /**
     * Null when no holder is bound at that position, for example a row not yet laid out or
     * scrolled away, so callers await a non-null row before tapping it.
     */
    static View item(RecyclerView r, int pos) {
        RecyclerView.ViewHolder h = r == null ? null : r.findViewHolderForAdapterPosition(pos);
        return h == null ? null : h.itemView;
    }

    /**
     * Casts to TextView, so an id that is absent or is not a text view fails with an exception
     * rather than a false comparison.
     */
    static String text(View root, int id) { return ((TextView) root.findViewById(id)).getText().toString(); }

    static String text(android.app.Activity a, int id) { return text(a.getWindow().getDecorView(), id); }

    /**
     * FragmentStateAdapter tags each page fragment "f" plus its item id; with ids equal to
     * positions this finds page i, and gives null until that page has been created or after it was
     * dropped.
     */
    static View page(FragmentActivity a, int i) {
        Fragment f = a.getSupportFragmentManager().findFragmentByTag("f" + i);
        return f == null ? null : f.getView();
    }

    /**
     * Null both when no fragment has the tag and when the fragment has not built its Dialog yet.
     */
    static Dialog dialog(FragmentActivity a, String tag) {
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
        return f == null ? null : f.getDialog();
    }

    /**
     * Ready only when page 0 shows 4 games and the header balance equals the server's coin for
     * uid, so later balance checks start from loaded data.
     */
    MainActivity gamesTab() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.findViewById(R.id.btn_home_game).performClick();
        assertTrue(await(5000, () -> page(a, 0) != null && count(page(a, 0).findViewById(R.id.recycler_view)) == 4
                && text(a, R.id.nickMoney).equals(String.valueOf(server.coin(uid)))));
        return a;
    }

    /**
     * Controller of the screen from the last openGame; null before it, and the betting tests rely
     * on it to recreate or cycle that same screen.
     */
    ActivityController<ActivityGameTz> tzc;

    /** The betting screen of the games tab's first lottery game (jsk3), loaded. */
    ActivityGameTz openGame() {
        MainActivity a = gamesTab();
        item(page(a, 0).findViewById(R.id.recycler_view), 0).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals("jsk3", i.getStringExtra("game_biao_shi"));
        // The assignment inside the expression stores the controller while keeping the activity in
        // tz.
        ActivityGameTz tz = (tzc = Robolectric.buildActivity(ActivityGameTz.class, i).setup()).get();
        // Loaded means the first option page has more than one option, the chip row has its 5
        // chips and the balance text is filled.
        assertTrue(await(5000, () -> page(tz, 0) != null && count(page(tz, 0).findViewById(R.id.recycler_view)) > 1
                && count(chips(tz)) == 5 && text(tz, R.id.balance).length() > 0));
        return tz;
    }

    /**
     * The option pages use the same recycler_view id, so the search starts at group_diamond's
     * parent to reach the chip list, not the first list in the window.
     */
    static RecyclerView chips(ActivityGameTz tz) {
        return ((ViewGroup) tz.findViewById(R.id.group_diamond).getParent()).findViewById(R.id.recycler_view);
    }

    /**
     * Looks up price only under the note view's parent, so the total beside the note count is read
     * rather than another view with that id.
     */
    static String total(ActivityGameTz tz) { return text((View) tz.findViewById(R.id.note).getParent(), R.id.price); }

    static void pick(ActivityGameTz tz, int pos) {
        item(page(tz, 0).findViewById(R.id.recycler_view), pos).findViewById(R.id.name).performClick();
        settle(300);   // the list's diff runs off the main thread
    }

    /**
     * Balance trace: the server wallet xhqp gets 30, the coin is set to 777 and the tap refreshes
     * it, then flchange moves the 30 back, giving 777 + 30 = 807 coins and an empty wallet.
     */
    @Test public void gamesTabListsClassesOpensThirdPartyGamesRefreshesAndAggregates() {
        MainActivity a = gamesTab();
        assertEquals(server.seed.getJSONObject("config").getString("homeNotice"), text(a, R.id.notice_text));
        RecyclerView left = a.findViewById(R.id.leftMenue);
        ViewPager2 pager = a.findViewById(R.id.view_pager);
        assertEquals(4, count(left));
        assertTrue(item(left, 0).isSelected());
        assertEquals("极速快三", text(item(page(a, 0).findViewById(R.id.recycler_view), 0), R.id.game_name));

        // Set before the game is opened so the web screen shows this 30 next to the coin balance.
        server.setWallet(uid, "xhqp", 30);
        item(left, 1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(await(2000, () -> item(left, 1) != null && item(left, 1).isSelected() && !item(left, 0).isSelected()));
        assertTrue(await(5000, () -> page(a, 1) != null && count(page(a, 1).findViewById(R.id.recycler_view_classify)) == 2
                && count(page(a, 1).findViewById(R.id.recycler_view)) == 2));
        // Selecting the class's second category narrows its two games to one.
        item(page(a, 1).findViewById(R.id.recycler_view_classify), 1).findViewById(R.id.my_radio_button).performClick();
        RecyclerView games = page(a, 1).findViewById(R.id.recycler_view);
        assertTrue(await(5000, () -> count(games) == 1 && item(games, 0) != null && text(item(games, 0), R.id.game_name).equals("星河炸金花")));
        item(games, 0).performClick();
        assertTrue(await(5000, () -> shadowOf(a).peekNextStartedActivity() != null));
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(NewWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").startsWith(server.host() + "/h5/game?uid=" + uid + "&biaoshi=xhqp&code=zjh"));
        NewWebViewActivity w = Robolectric.buildActivity(NewWebViewActivity.class, web).setup().get();
        assertEquals("星河炸金花", text(w, R.id.titleView));
        // The coin is still the starting balance here, since setCoin only runs further down.
        assertTrue(text(w, R.id.tv_coin).contains("1000"));
        assertTrue(text(w, R.id.tv_balance).contains("30"));
        assertNull(page(a, 2));   // a class's page is made when it is first shown
        item(left, 2).performClick();   // 电子
        assertTrue(await(5000, () -> page(a, 2) != null && count(page(a, 2).findViewById(R.id.recycler_view)) == 2));
        item(left, 0).performClick();
        // Row 3 may not be laid out yet, so it is scrolled in and awaited before item can return
        // it.
        left.scrollToPosition(3);
        assertTrue(await(2000, () -> item(left, 3) != null));
        item(left, 3).performClick();   // 捕鱼, shown first while 棋牌 would leave the pager's cache
        assertTrue(await(5000, () -> page(a, 3) != null && count(page(a, 3).findViewById(R.id.recycler_view_classify)) == 2
                && count(page(a, 3).findViewById(R.id.recycler_view)) == 1));

        server.setCoin(uid, 777);
        a.findViewById(R.id.nickMoney).performClick();
        assertTrue(await(5000, () -> text(a, R.id.nickMoney).equals("777")));

        a.findViewById(R.id.flchange).performClick();
        assertTrue(await(5000, () -> "已回收30到余额".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(807, server.coin(uid));
        assertEquals(0, server.wallet(uid, "xhqp"));

        // A separate activity whose pages 0 and 1 both exist before recreate, so the check after
        // it covers restoring a page that was already shown and its class list.
        ActivityController<MainActivity> rc = Robolectric.buildActivity(MainActivity.class).setup();
        rc.get().findViewById(R.id.btn_home_game).performClick();
        assertTrue(await(5000, () -> page(rc.get(), 0) != null));
        item(rc.get().findViewById(R.id.leftMenue), 1).performClick();
        assertTrue(await(5000, () -> page(rc.get(), 1) != null));
        rc.recreate();   // the games' pages come back with their classes
        assertTrue(await(5000, () -> page(rc.get(), 0) != null && count(page(rc.get(), 0).findViewById(R.id.recycler_view)) == 4
                && page(rc.get(), 1) != null && count(page(rc.get(), 1).findViewById(R.id.recycler_view_classify)) == 2));
    }

    /**
     * Price trace: two options at the third chip give note 2 and total 20, so that chip is worth
     * 10 a note. After reset, btn_phone_select picks one option and the total is 10, so the chip
     * choice survives the reset. Typing 7 in the price dialog makes the total 7.
     */
    @Test public void bettingScreenPicksPricesAndFollowsTheSocket() {
        // A draw made before the screen opens, so time_1 must begin with that period.
        String last = server.drawNow("jsk3").getString("expect");
        server.setCountdown("jsk3", 55);
        ActivityGameTz tz = openGame();
        TabLayout tabs = tz.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("大小单双", tabs.getTabAt(0).getText().toString());
        assertTrue(text(tz, R.id.time_1).startsWith(last));
        assertEquals(3, count(tz.findViewById(R.id.recycler_view_result)));

        pick(tz, 0);
        pick(tz, 1);
        item(chips(tz), 2).findViewById(R.id.my_radio_button).performClick();
        assertEquals("2", text(tz, R.id.note));
        assertEquals("20", total(tz));
        tz.findViewById(R.id.btn_reset).performClick();
        assertEquals("0", text(tz, R.id.note));
        assertEquals("0", total(tz));
        settle(600);
        tz.findViewById(R.id.btn_phone_select).performClick();
        assertEquals("1", text(tz, R.id.note));
        assertEquals("10", total(tz));

        tz.findViewById(R.id.input_money_edit).performClick();
        // The chip row is hidden while the typed price is being entered and shown again after
        // confirming.
        assertEquals(View.INVISIBLE, tz.findViewById(R.id.group_diamond).getVisibility());
        assertTrue(await(3000, () -> dialog(tz, "TzInputDialogFragment") != null));
        Dialog in = dialog(tz, "TzInputDialogFragment");
        ((EditText) in.findViewById(R.id.tz_price_edit)).setText("7");
        in.findViewById(R.id.tz_btn_confirm).performClick();
        settle(100);
        assertEquals("7", total(tz));
        assertEquals(View.VISIBLE, tz.findViewById(R.id.group_diamond).getVisibility());

        // At 50 seconds left the countdown reads 00:10 to 00:49 and time_2 shows the current
        // period; at 8 seconds left it shows the closed text.
        server.setCountdown("jsk3", 50);
        assertTrue(await(4000, () -> text(tz, R.id.end_time).matches("00:[1-4]\\d")));
        assertEquals(server.period("jsk3"), text(tz, R.id.time_2));
        server.setCountdown("jsk3", 8);
        assertTrue(await(4000, () -> text(tz, R.id.end_time).equals(tz.getString(R.string.closed))));
        // A draw while the screen is open must reach it without a reload: time_1 moves to the new
        // period and the third result row shows the third value of the comma-separated opencode.
        JSONObject d = server.drawNow("jsk3");
        RecyclerView result = tz.findViewById(R.id.recycler_view_result);
        assertTrue(await(4000, () -> text(tz, R.id.time_1).startsWith(d.getString("expect")) && item(result, 2) != null
                && text(item(result, 2), R.id.tv_result).equals(d.getString("opencode").split(",")[2])));

        // The note count is captured before the price dialog opens, because after recreate the
        // restored dialog must show it through main_tz_notes.
        String notes = text(tz, R.id.note);
        tz.findViewById(R.id.input_money_edit).performClick();
        settle(100);
        tzc.recreate();   // the option pages and the price dialog come back
        ActivityGameTz re = tzc.get();
        assertTrue(await(5000, () -> page(re, 0) != null && count(page(re, 0).findViewById(R.id.recycler_view)) > 1
                && dialog(re, "TzInputDialogFragment") != null));
        assertEquals(re.getString(R.string.main_tz_notes, notes), text(dialog(re, "TzInputDialogFragment").getWindow().getDecorView(), R.id.tz_notes));

        Intent none = new Intent().putExtra("game_biao_shi", "none");   // no such game: no option pages
        ActivityGameTz empty = Robolectric.buildActivity(ActivityGameTz.class, none).setup().get();
        settle(500);
        // A screen with no option pages must take the select and reset taps without failing and
        // keep 0 notes.
        empty.findViewById(R.id.btn_phone_select).performClick();
        empty.findViewById(R.id.btn_reset).performClick();
        assertEquals("0", text(empty, R.id.note));
    }

    @Test public void confirmDialogEditsLinesAndBetsOnlyInAnOpenPeriodWithinTheBalance() {
        server.setCountdown("jsk3", 55);
        ActivityGameTz tz = openGame();
        tz.findViewById(R.id.btn_submit).performClick();
        // Submitting with nothing picked is refused with the bet_money toast and opens no dialog.
        assertEquals(tz.getString(R.string.bet_money), ShadowToast.getTextOfLatestToast());

        pick(tz, 0);
        pick(tz, 1);
        item(chips(tz), 2).findViewById(R.id.my_radio_button).performClick();
        tz.findViewById(R.id.btn_submit).performClick();
        String tag = "LiveConfirmTouzhuDialogFragment";
        // The confirm dialog is ready once its 4 multiplier choices and the balance are shown.
        assertTrue(await(5000, () -> dialog(tz, tag) != null && count(dialog(tz, tag).findViewById(R.id.recycler_view)) == 4
                && text(dialog(tz, tag).getWindow().getDecorView(), R.id.balance).length() > 0));
        Dialog c = dialog(tz, tag);
        RecyclerView lines = c.findViewById(R.id.recycler_view_result);
        assertEquals(2, count(lines));
        assertTrue(text(c.getWindow().getDecorView(), R.id.sum_price).contains("20.0"));
        item(c.findViewById(R.id.recycler_view), 1).performClick();   // x2
        assertTrue(text(c.getWindow().getDecorView(), R.id.sum_price).contains("40.0"));

        // Lets the line list's earlier update finish so the tapped row is the current one.
        settle(300);
        item(lines, 0).findViewById(R.id.price_edit).performClick();
        assertTrue(await(3000, () -> dialog(tz, "InputPriceDialogFragment") != null));
        Dialog p = dialog(tz, "InputPriceDialogFragment");
        ((EditText) p.findViewById(R.id.price_edit)).setText("5");
        p.findViewById(R.id.btn_confirm).performClick();
        assertTrue(await(3000, () -> text(c.getWindow().getDecorView(), R.id.sum_price).contains("30.0")));
        settle(300);
        item(lines, 1).findViewById(R.id.btn_delete).performClick();
        assertTrue(await(3000, () -> count(lines) == 1 && text(c.getWindow().getDecorView(), R.id.sum_price).contains("10.0")));

        // Once the period closes, the dialog's own countdown shows the closed text and betting
        // gives the no_betting toast, even though lines and amount are valid.
        server.setCountdown("jsk3", 8);
        assertTrue(await(4000, () -> text(c.getWindow().getDecorView(), R.id.time_text).equals(tz.getString(R.string.closed))));
        c.findViewById(R.id.btn_betting).performClick();
        assertEquals(tz.getString(R.string.no_betting), ShadowToast.getTextOfLatestToast());

        server.setCountdown("jsk3", 50);
        assertTrue(await(4000, () -> text(c.getWindow().getDecorView(), R.id.time_text).matches("00:[1-4]\\d")));
        long before = server.coin(uid);
        c.findViewById(R.id.btn_betting).performClick();
        assertTrue(await(5000, () -> server.bets(uid).getJSONArray("list").size() == 1));
        JSONObject bet = server.bets(uid).getJSONArray("list").getJSONObject(0);
        assertEquals("10", bet.getString("money"));
        assertEquals("2", bet.getString("beishu"));
        assertEquals(before - 10, server.coin(uid));
        // After a bet the dialog closes and the screen's balance drops to before - 10.
        assertTrue(await(5000, () -> text(tz, R.id.balance).equals(String.valueOf(before - 10)) && dialog(tz, tag) == null));
        settle(1500);   // ticks after the dialog closed

        server.setCoin(uid, 5);
        tz.findViewById(R.id.btn_submit).performClick();
        assertTrue(await(5000, () -> dialog(tz, tag) != null && "5".equals(text(dialog(tz, tag).getWindow().getDecorView(), R.id.balance))));
        dialog(tz, tag).findViewById(R.id.btn_betting).performClick();
        assertEquals(tz.getString(R.string.no_balance), ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.bets(uid).getJSONArray("list").size());

        RecyclerView left = dialog(tz, tag).findViewById(R.id.recycler_view_result);
        int n = count(left);
        settle(300);
        item(left, 0).findViewById(R.id.btn_delete).performClick();
        assertTrue(await(3000, () -> count(left) == n - 1));
        // Pausing through stop and restart must not rebuild the dialog's lines from the picks, so
        // the deleted line stays gone.
        tzc.pause().stop().restart().start().resume();   // back from another app: the edit stays
        settle(300);
        assertEquals(n - 1, count(left));
    }
}
