/*
 * Covers the record screens that can be reached from MainActivity: activities, backpack, money
 * details, betting records, recharge records and the all-bets pager. screen() builds one
 * MainActivity per test into main, switches its tab, taps a button and builds the activity the tap
 * started from its intent. pull() feeds SmartRefreshLayout a drag made of touch events, either to
 * refresh or to load the next page. bet() places lottery bets straight through HttpClient so the
 * lists have rows to show. The paging checks rely on pages of 10 rows.
 */
package com.zalmenix.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.*;
import android.widget.*;
import androidx.fragment.app.*;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.zalmenix.AppTest;
import com.zalmenix.common.CommonAppConfig;
import com.zalmenix.common.http.HttpClient;
import com.zalmenix.live.activity.BettingRecordActivity;
import com.zalmenix.main.activity.*;
import com.zalmenix.stub.StubServer;
import org.junit.Test;
import org.robolectric.Robolectric;

public class RecordsTest extends AppTest {
    MainActivity main;

    /**
     * -1 stands for a missing list; the cast expects a RecyclerView that already has an adapter.
     */
    static int count(View rv) { return rv == null ? -1 : ((RecyclerView) rv).getAdapter().getItemCount(); }

    /**
     * Returns the item only when the holder for adapter position i is bound, and null while it is
     * unlaid out or scrolled away, so waits can poll it.
     */
    static View at(View rv, int i) { RecyclerView.ViewHolder h = rv == null ? null : ((RecyclerView) rv).findViewHolderForAdapterPosition(i); return h == null ? null : h.itemView; }

    static String text(View v, int id) { return ((TextView) v.findViewById(id)).getText().toString(); }

    String str(int id) { return main.getString(id); }

    /** The list on pager page tag ("f<i>"), or null. */
    static View pageList(FragmentActivity a, String tag) {
        // Null until the page fragment exists and has created its view, so callers wrap it in
        // await.
        Fragment f = a.getSupportFragmentManager().findFragmentByTag(tag);
        return f == null || f.getView() == null ? null : f.getView().findViewById(R.id.crv_recycler);
    }

    /** Shows MainActivity's tab; with a button, taps it and returns the screen it starts. */
    <T extends Activity> T screen(int tab, int button, Class<T> cls) {
        // main is built once per test and reused, so a second call switches tabs on the same
        // activity.
        if (main == null) main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tab).performClick();
        // With button 0 only the tab is switched; cls is then unused and may be null.
        if (button == 0) return null;
        // The button belongs to the tab just shown, so the test waits until it exists and is
        // visible before tapping it.
        assertTrue(await(5000, () -> main.findViewById(button) != null && main.findViewById(button).isShown()));
        main.findViewById(button).performClick();
        // The started intent is consumed and the target activity is built from it through a full
        // setup.
        return Robolectric.buildActivity(cls, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** A finger drag: down (dy > 0) pulls to refresh, up at the list's end pulls the next page. */
    static void pull(SmartRefreshLayout v, int dy) {
        settle(300);
        // The drag starts only once the layout is back in the None state, so a previous refresh or
        // load has ended.
        assertTrue(await(3000, () -> v.getState() == RefreshState.None));
        // A pull down starts 20 px below the top, a pull up 20 px above the bottom, both at the
        // horizontal centre.
        float x = v.getWidth() / 2f, y = dy < 0 ? v.getHeight() - 20 : 20;
        // 22 events 16 ms apart: DOWN at step 0, MOVE at steps 1 to 20 each adding dy/20, UP at
        // step 21 held at the full offset by min; for dy = 600 that is 30 px per step.
        for (int i = 0; i <= 21; i++) v.dispatchTouchEvent(MotionEvent.obtain(0, i * 16, i == 0 ? MotionEvent.ACTION_DOWN : i == 21 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, x, y + dy * Math.min(i, 20) / 20f, 0));
    }

    /** A bet as the confirm dialog places it: jsk3, the option (wanfaId id), 10 diamonds. */
    void bet(String id, String option) throws Exception {
        server.setCountdown("jsk3", 55);
        // The game, stake count "1" and amount "10" are fixed; id and option are passed as the
        // play id and the chosen content.
        HttpClient.getInstance().touZhu("Caipiao.touzhu", uid, CommonAppConfig.getInstance().getToken(), "", "jsk3", id, "1", "10", option);
    }

    @Test public void activitiesShowBothTypesWithTimesAndOpenTheirPages() {
        Activity h = screen(R.id.btn_home_game, R.id.flCoupon, HuodongActivity.class);
        View game = h.findViewById(R.id.recycler_active_game), live = h.findViewById(R.id.recycler_active_live);
        // Each list holds two activities; the live list stays hidden until its tab is picked, and
        // item 1 must be bound before it is read.
        assertTrue(await(5000, () -> count(game) == 2 && count(live) == 2 && at(game, 1) != null && !live.isShown()));
        // The time line is the label, ":", the start, "---" and the end.
        assertEquals(str(R.string.activie_time) + ":2026-03-01---2026-06-30", text(at(game, 1), R.id.time));
        h.findViewById(R.id.tab_active_live).performClick();
        assertTrue(live.isShown() && !game.isShown() && await(3000, () -> at(live, 1) != null));
        at(live, 1).findViewById(R.id.bg).performClick();
        // Tapping an item's background starts a page whose url extra is the activity's link on the
        // server host.
        assertEquals(server.host() + "/h5/act_redpack", shadowOf(h).getNextStartedActivity().getStringExtra("url"));
    }

    @Test public void backpackListsGiftsAndIsEmptyWithout() {
        Activity b = screen(R.id.btn_tab_me, R.id.btn_my_pack, MyBackpackActivity.class);
        // A new user has no gifts, so only the empty view is shown.
        assertTrue(await(5000, () -> b.findViewById(R.id.empty_view).isShown()));
        server.setMobile(uid, "13912345678");   // the welcome gifts
        // The backpack loads when it is created, so a second activity built from the same intent
        // is needed to see the gifts.
        Activity g = Robolectric.buildActivity(MyBackpackActivity.class, b.getIntent()).setup().get();
        View rv = g.findViewById(R.id.recycler_view);
        // Waits until the third item is bound and its image has loaded.
        assertTrue(await(5000, () -> at(rv, 2) != null && ((ImageView) at(rv, 2).findViewById(R.id.avatar_img)).getDrawable() != null));
        assertEquals("棒棒糖", text(at(rv, 2), R.id.name_text));
        assertFalse(g.findViewById(R.id.empty_view).isShown());
    }

    @Test public void moneyDetailsPageRefreshAndShowTheAppsBet() throws Exception {
        Activity m = screen(R.id.btn_tab_me, R.id.btn_money_record, MoneyRecordActivity.class);
        assertTrue(await(5000, () -> m.findViewById(R.id.empty).isShown()));
        // Ten bets on "小" with play 102 and one on "大" with play 101 make 11 records, one more
        // than a page.
        for (int i = 0; i < 11; i++) bet(i < 10 ? "102" : "101", i < 10 ? "小" : "大");
        SmartRefreshLayout sl = m.findViewById(R.id.smart_layout);
        RecyclerView rv = m.findViewById(R.id.recycler_view);
        // A pull down reloads page 1: 10 rows, and row 0 is the last bet, the one on "大".
        pull(sl, 600);
        assertTrue(await(5000, () -> count(rv) == 10 && at(rv, 0) != null && !m.findViewById(R.id.empty).isShown()));
        // The title is "下注", the game name, the period, the play, the option and the stake as a
        // negative amount.
        assertEquals("下注 极速快三 第" + server.period("jsk3") + "期 大小单双 大 -10钻石", text(at(rv, 0), R.id.tv_title));
        rv.scrollToPosition(9);
        // Scrolling to the end before pulling up loads page 2, which holds the 11th record.
        pull(sl, -600);
        assertTrue(await(5000, () -> count(rv) == 11));
        rv.scrollToPosition(0);
        // A refresh cuts the list back to a single page.
        pull(sl, 600);
        assertTrue(await(5000, () -> count(rv) == 10));

        server.stop();   // a refresh that fails ends too
        try {
            pull(sl, 600);
            assertTrue(await(5000, () -> sl.getState() == RefreshState.None));
        } finally {
            // Started in finally, so a server is running on port 8800 for later tests even when
            // the wait fails.
            server = new StubServer().start(8800);
        }
    }

    @Test public void bettingRecordShowsTheDrawAfterARefresh() throws Exception {
        // The bet comes first, so the record is there on the screen's first load.
        bet("101", "大");
        // The game_biao_shi extra picks the jsk3 records.
        Activity r = Robolectric.buildActivity(BettingRecordActivity.class,
                new Intent().putExtra("game_biao_shi", "jsk3")).setup().get();
        View rv = r.findViewById(R.id.recycler_view);
        assertTrue(await(5000, () -> at(rv, 0) != null));
        // Until the draw, the result column shows the waiting text.
        assertEquals(r.getString(R.string.live_tz_wait), text(at(rv, 0), R.id.tv_result));
        // The draw happens only on the server; the screen shows its result after a pull to
        // refresh.
        server.drawNow("jsk3");
        pull(r.findViewById(R.id.smart_refresh_layout), 600);
        assertTrue(await(5000, () -> !text(at(rv, 0), R.id.tv_result).equals(r.getString(R.string.live_tz_wait))));
    }

    @Test public void rechargeRecordShowsTheRechargeTabsOrdersAndPagesOnScroll() {
        screen(R.id.btn_tab_pay, 0, null);
        // Waits for the fifth channel to be bound, then settles so that both channel loads have
        // answered before the tap.
        assertTrue(await(5000, () -> at(main.findViewById(R.id.pay_recyclerView), 4) != null));
        settle(200);
        at(main.findViewById(R.id.pay_recyclerView), 1).performClick();   // 银行卡转账
        for (int i = 2; i <= 11; i++) {
            ((EditText) main.findViewById(R.id.input_money_edit)).setText(i + "00");
            main.findViewById(R.id.btn_pay).performClick();
        }
        assertTrue(await(5000, () -> server.orders(uid).getJSONArray("list").size() == 11));
        // The home tab is shown first so that its game tab, which holds the recharge record
        // button, can be reached.
        screen(R.id.btn_tab_home, 0, null);
        RecyclerView rv = screen(R.id.btn_home_game, R.id.btn_recharge_record, RechargeRecordActivity.class).findViewById(R.id.crv_recycler);
        // Page 1 holds 10 rows, and row 0 is the newest unpaid bank order.
        assertTrue(await(5000, () -> count(rv) == 10 && at(rv, 0) != null));
        // A waiting order shows wait_text in red 0xFFD42204 and a blank channel.
        check(at(rv, 0), R.string.wait_text, 0xFFD42204, R.string.blank_text);
        rv.scrollToPosition(9);
        pull((SmartRefreshLayout) rv.getParent(), -600);
        assertTrue(await(5000, () -> count(rv) == 11));
        // Row 10 on page 2 is the oldest order, and it must be scrolled into view before it can be
        // bound.
        rv.scrollToPosition(10);
        assertTrue(await(3000, () -> at(rv, 10) != null));
        check(at(rv, 10), R.string.coin_charge_success, 0xFF54C23F, R.string.coin_pay_ali);   // the seed's paid order, type "1"
    }

    void check(View item, int result, int color, int channel) {
        assertEquals(str(result), text(item, R.id.tv_result));
        assertEquals(color, ((TextView) item.findViewById(R.id.tv_result)).getCurrentTextColor());
        // The channel line is the pay_channel label, ":" and the channel name.
        assertEquals(str(R.string.pay_channel) + ":" + str(channel), text(item, R.id.tv_channel));
    }

    @Test public void allBetsListTheAppsLotteryBetsAndTheThirdPartyRecords() throws Exception {
        bet("101", "大");
        AllGameBettingActivity a = screen(R.id.btn_tab_me, R.id.btn_betting_record, AllGameBettingActivity.class);
        // Page "f0" lists the app's own lottery bets, here only the one bet just placed.
        assertTrue(await(5000, () -> at(pageList(a, "f0"), 0) != null));
        View b = at(pageList(a, "f0"), 0);
        assertEquals(1, count(pageList(a, "f0")));
        assertEquals("极速快三", text(b, R.id.tv_name));
        // The content is the live_tz_content prefix followed by the play and the option.
        assertEquals(str(R.string.live_tz_content) + "大小单双 大", text(b, R.id.tv_content));
        ((TabLayout) a.findViewById(R.id.tab_layout)).getTabAt(1).select();
        assertTrue(await(5000, () -> count(pageList(a, "f1")) == 10 && at(pageList(a, "f1"), 0) != null));
        assertEquals("星河斗地主", text(at(pageList(a, "f1"), 0), R.id.tv_name));
    }
}
