/*
 * Robolectric tests cover the follow tab of MainActivity and the LiveAudienceActivity room it
 * opens. followTab taps the tab and waits until the follow list and its trailing recommend list
 * hold the expected numbers of laid-out rows. openRoom starts the room from the intent the tapped
 * row launched and keeps its controller in room, and leaveRoom tears that room down after each
 * test. openGame goes from the room's game button to the game centre dialog and then to the
 * betting dialog, and dialog waits until a fragment's dialog is showing. The class's tall screen
 * lets every row lay out, so counting children counts rows.
 */
package com.zalmenix.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.zalmenix.AppTest;
import com.zalmenix.live.activity.LiveAudienceActivity;
import com.zalmenix.main.activity.MainActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The follow tab (MainHomeFollowViewHolder) and the live room it opens. */
@Config(qualifiers = "w360dp-h2400dp")
public class LiveRoomTest extends AppTest {

    /**
     * Collects the attached child views, meaning the rows actually laid out and not the adapter's
     * item count; an empty list for a null list.
     */
    static List<View> rows(RecyclerView rv) {
        List<View> l = new ArrayList<>();
        for (int i = 0; rv != null && i < rv.getChildCount(); i++) l.add(rv.getChildAt(i));
        return l;
    }

    static String text(View v, int id) { return ((TextView) v.findViewById(id)).getText().toString(); }

    static boolean shown(View v, int id) { return v.findViewById(id).getVisibility() == View.VISIBLE; }

    /** The follow tab's list once it holds n rows (the recommend footer included) and the footer's n2 rooms. */
    static RecyclerView followTab(MainActivity a, int n, int n2) {
        a.findViewById(R.id.btn_home_follow).performClick();
        // The one-element array lets the lambda assign the list it finds, since a captured local
        // must stay unchanged.
        RecyclerView[] rv = new RecyclerView[1];   // added once the config is in
        assertTrue(await(5000, () -> rows(rv[0] = a.findViewById(R.id.follow_recycler_view)).size() == n && rows(recom(rv[0])).size() == n2));
        return rv[0];
    }

    /**
     * The recommend footer is the follow list's last child, and its rooms sit in its inner
     * recycler_view; null while the list has no children.
     */
    static RecyclerView recom(RecyclerView rv) {
        View last = rv == null || rv.getChildCount() == 0 ? null : rv.getChildAt(rv.getChildCount() - 1);
        return last == null ? null : last.findViewById(R.id.recycler_view);
    }

    /**
     * Row count 5 = four followed rooms + the recommend footer. Only the fourth, time-charged room
     * shows typeTime, and every row but the third shows the game banner flTop.
     */
    @Test public void followTabShowsMyRoomsWithTypeAndGameThenTheRecommendations() {
        RecyclerView rv = followTab(Robolectric.buildActivity(MainActivity.class).setup().get(), 5, 5);
        List<View> r = rows(rv);
        String[] names = {"主播小美", "阿杰聊球", "唱歌的猫", "老王钓鱼"};
        String[] types = {"普通房间", "密码房间", "收费房间", "按时收费房间"};
        for (int i = 0; i < 4; i++) {
            assertEquals(names[i], text(r.get(i), R.id.name));
            assertEquals(types[i], text(r.get(i), R.id.type));
            assertEquals(i == 3, shown(r.get(i), R.id.typeTime));
            assertEquals(i != 2, shown(r.get(i), R.id.flTop));   // 1003's room has no game
        }
        assertEquals("5钻/分钟", text(r.get(3), R.id.typeTime));
        assertEquals("极速快三", text(r.get(0), R.id.title));
        assertEquals("上海", text(r.get(0), R.id.city));
        assertEquals("2310", text(r.get(0), R.id.num));
        List<View> rec = rows(recom(rv));   // most viewers first
        assertEquals("唱歌的猫", text(rec.get(0), R.id.name));
        assertEquals("收费房间", text(rec.get(0), R.id.type));
        assertEquals("夜猫子", text(rec.get(3), R.id.name));
        assertEquals("分分时时彩", text(rec.get(3), R.id.title));
    }

    /**
     * With every follow removed, the list shows 2 rows, the placeholder and the footer; the
     * placeholder has no name view. With gameSwitch 0, no recommended room shows flTop.
     */
    @Test public void noFollowsShowsThePlaceholderRowAndNoGameBannerWhenTheSwitchIsOff() {
        for (String t : new String[]{"1001", "1002", "1003", "1004"}) server.follow(uid, t, false);
        server.seed.getJSONObject("config").put("gameSwitch", "0");
        try {
            RecyclerView rv = followTab(Robolectric.buildActivity(MainActivity.class).setup().get(), 2, 5);
            assertNull(rows(rv).get(0).findViewById(R.id.name));   // the placeholder row
            for (View v : rows(recom(rv))) assertFalse(shown(v, R.id.flTop));
        } finally {
            server.seed.getJSONObject("config").put("gameSwitch", "1");
        }
    }

    /**
     * Null until openRoom runs; leaveRoom checks this, so tests without a room skip teardown.
     */
    ActivityController<LiveAudienceActivity> room;

    @After public void leaveRoom() { if (room != null) room.pause().stop().destroy(); }

    /** Taps the followed room at row i and starts the room it opens. */
    LiveAudienceActivity openRoom(int i) {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        rows(followTab(a, 5, 5)).get(i).performClick();
        Intent in = shadowOf(a).getNextStartedActivity();
        assertEquals(LiveAudienceActivity.class.getName(), in.getComponent().getClassName());
        return (room = Robolectric.buildActivity(LiveAudienceActivity.class, in).setup()).get();
    }

    /**
     * Waits until the tagged fragment exists and its Dialog is built and showing; the tag is the
     * failure message, so a timeout names the dialog that never appeared.
     */
    static DialogFragment dialog(LiveAudienceActivity r, String tag) {
        DialogFragment[] f = new DialogFragment[1];
        assertTrue(tag, await(5000, () -> (f[0] = (DialogFragment) r.getSupportFragmentManager().findFragmentByTag(tag)) != null
            && f[0].getDialog() != null && f[0].getDialog().isShowing()));
        return f[0];
    }

    /** Opens the game centre with the room's game button and taps the game at position i of the first class. */
    static DialogFragment openGame(LiveAudienceActivity r, int i) {
        r.findViewById(R.id.btn_game).performClick();
        DialogFragment centre = dialog(r, "LiveRoomGameDialogFragment");
        // The first class's page is looked up inside the centre's dialog, and only once it has
        // more than i children, so the tap lands on a laid-out row.
        RecyclerView[] games = new RecyclerView[1];   // the first class's page, once the classes are in
        assertTrue(await(5000, () -> (games[0] = centre.getDialog().findViewById(R.id.recycler_view)) != null && games[0].getChildCount() > i));
        games[0].getChildAt(i).performClick();
        DialogFragment tz = dialog(r, "LiveRoomTouzhuDialogFragment");
        // Picking a game must close the centre and leave only the betting dialog.
        assertFalse(centre.isAdded());
        return tz;
    }

    /**
     * Bet trace: one option with 2 typed as the amount is confirmed against the 1000 balance, the
     * server coin becomes 1000 - 2 = 998 and the room chat gets one line naming the guest uid, the
     * game and 2.0.
     */
    @Test public void aBetConfirmedInTheRoomsGameCentreIsAnnouncedInTheRoomChat() {
        LiveAudienceActivity r = openRoom(0);
        assertEquals("主播小美", ((TextView) r.findViewById(R.id.anchor_name)).getText().toString());
        server.setCountdown("jsk3", 50);
        DialogFragment tz = openGame(r, 0);
        RecyclerView opts = tz.getDialog().findViewById(R.id.recycler_view_classify_2);
        assertTrue(await(5000, () -> opts.getChildCount() > 0));
        opts.getChildAt(0).findViewById(R.id.name).performClick();
        ((EditText) tz.getDialog().findViewById(R.id.input_money_edit)).setText("2");
        tz.getDialog().findViewById(R.id.btn_betting).performClick();
        DialogFragment ok = dialog(r, "LiveConfirmTouzhuDialogFragment");
        TextView time = ok.getDialog().findViewById(R.id.time_text);
        TextView balance = ok.getDialog().findViewById(R.id.balance);
        // Betting is only confirmed after the dialog has loaded the balance and its countdown,
        // which contains a colon.
        assertTrue(await(5000, () -> balance.getText().toString().equals("1000") && time.getText().toString().contains(":")));
        ok.getDialog().findViewById(R.id.btn_betting).performClick();
        RecyclerView chat = r.findViewById(R.id.chat_list);
        String line = "游客" + uid + "：游客" + uid + "在极速快三下注了2.0元";
        assertTrue(await(8000, () -> rows(chat).stream().anyMatch(v -> ((TextView) v).getText().toString().equals(line))));
        assertEquals(998, server.coin(uid));
    }

    @Test public void closingAnotherGamesBettingDialogStopsThatGamesTicks() {
        LiveAudienceActivity r = openRoom(0);   // the room's game: jsk3
        // subscriptions lists each game list the room subscribed with; entering a jsk3 room yields
        // ["jsk3"].
        assertTrue(await(5000, () -> server.subscriptions().contains(List.of("jsk3"))));
        openGame(r, 0).dismiss();               // the room's own game: no change sent
        settle(500);
        assertTrue(server.subscriptions().contains(List.of("jsk3")));
        // Opening a second game adds it next to the room's game, and closing it with btn_dismiss
        // goes back to ["jsk3"].
        DialogFragment tz = openGame(r, 1);     // wfk3
        assertTrue(await(5000, () -> server.subscriptions().contains(List.of("jsk3", "wfk3"))));
        tz.getDialog().findViewById(R.id.btn_dismiss).performClick();
        assertTrue(await(5000, () -> server.subscriptions().contains(List.of("jsk3"))));
    }
}
