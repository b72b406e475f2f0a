/*
 * Tests the home video tab, PlayVideoActivity with its VIP trial, the game centre and bet dialogs
 * opened from a video, and the open-VIP dialog. videoTab() builds MainActivity, switches to the
 * video tab and keeps both the activity and that tab's root view. play() taps a video and builds
 * PlayVideoActivity from the intent this starts. count, item, text and dialog come from GamesTest.
 * refreshUser reloads the user's base info, so a phone or VIP change made on the server reaches
 * CommonAppConfig.
 */
package com.zalmenix.main;

import static com.zalmenix.main.GamesTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.webkit.WebView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import cn.jzvd.Jzvd;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zalmenix.AppTest;
import com.zalmenix.common.CommonAppConfig;
import com.zalmenix.common.activity.WebViewActivity;
import com.zalmenix.common.bean.QiPaiTwoBean;
import com.zalmenix.common.bean.UserBean;
import com.zalmenix.common.interfaces.CommonCallback;
import com.zalmenix.live.activity.BettingRecordActivity;
import com.zalmenix.live.activity.LotteryHistoryActivity;
import com.zalmenix.live.activity.PlayInstructionsActivity;
import com.zalmenix.live.dialog.LiveRoomTouzhuDialogFragment;
import com.zalmenix.main.activity.MainActivity;
import com.zalmenix.main.activity.PlayVideoActivity;
import com.zalmenix.main.custom.media.CustomJzvdStd;
import com.zalmenix.main.dialog.OpenVipDialogFragment;
import com.zalmenix.main.http.MainHttpUtil;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class VideoTest extends AppTest {

    MainActivity main;
    /**
     * The video tab's root, set by videoTab(); lookups of recycler_view and smart_refresh_layout
     * go through it to stay in that tab.
     */
    View home;

    RecyclerView videoTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_home_video).performClick();
        assertTrue(await(5000, () -> main.findViewById(R.id.recyclerView_class) != null));
        // The class list's parent is taken as the tab root.
        home = (View) main.findViewById(R.id.recyclerView_class).getParent();
        RecyclerView list = home.findViewById(R.id.recycler_view);
        // 11 rows are the banner at position 0 plus ten videos, and row 1 must be bound before it
        // is read.
        assertTrue(await(5000, () -> count(list) == 11 && item(list, 1) != null));
        return list;
    }

    /** Taps the home list's video at pos and opens PlayVideoActivity, its recommendations loaded. */
    ActivityController<PlayVideoActivity> play(int pos) {
        RecyclerView list = videoTab();
        // The thumb tap starts PlayVideoActivity; the intent is consumed here to build it.
        item(list, pos).findViewById(R.id.video_thumb).performClick();
        ActivityController<PlayVideoActivity> c = Robolectric.buildActivity(PlayVideoActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // The recommendations list also has 11 rows before the activity is returned.
        assertTrue(await(5000, () -> count(c.get().findViewById(R.id.recycler_view)) == 11));
        return c;
    }

    static void refreshUser() {
        // The callback ignores the bean; callers wait on CommonAppConfig for the result instead.
        MainHttpUtil.getBaseInfo(new CommonCallback<UserBean>() { @Override public void callback(UserBean bean) { } });
    }

    @Test public void homeVideosListByClassUnderTheBannerAndPage() {
        RecyclerView list = videoTab();
        // The banner's first child is its ViewPager, whose adapter must reach three pages.
        ViewPager banner = (ViewPager) ((ViewGroup) item(list, 0).findViewById(R.id.banner)).getChildAt(0);
        assertTrue(await(5000, () -> banner.getAdapter() != null && banner.getAdapter().getCount() == 3));
        assertEquals("街头篮球名场面", text(item(list, 1), R.id.text_content));

        RecyclerView classes = main.findViewById(R.id.recyclerView_class);
        assertEquals(4, count(classes));
        // Class 2 gives 6 rows (banner plus five videos) and class 0 brings back 11.
        item(classes, 2).performClick();
        assertTrue(await(5000, () -> count(list) == 6 && item(list, 1) != null && text(item(list, 1), R.id.text_content).equals("猫咪抢沙发")));
        item(classes, 0).performClick();
        assertTrue(await(5000, () -> count(list) == 11));

        SmartRefreshLayout srl = home.findViewById(R.id.smart_refresh_layout);
        // autoLoadMore returns true when a load starts; page 2 adds six rows, making 17.
        assertTrue(srl.autoLoadMore());
        assertTrue(await(5000, () -> count(list) == 17));
        settle(1500);
        // The second load brings no rows, so the count stays at 17.
        assertTrue(srl.autoLoadMore());
        settle(2000);
        assertEquals(17, count(list));
        assertFalse(srl.autoLoadMore());   // no more data
    }

    @Test public void playOpensTheTappedVideoOnTopAndReplacesItAndAFreeOneHasNoTrial() {
        PlayVideoActivity p = play(1).get();
        RecyclerView rec = p.findViewById(R.id.recycler_view);
        // The tapped video is shown as row 0 of the recommendations.
        assertEquals("街头篮球名场面", text(item(rec, 0), R.id.text_content));
        CustomJzvdStd jz = p.findViewById(R.id.jz_video);
        // onProgress takes percent, position and duration in ms; a free video at 5 of 10 minutes
        // shows neither the trial bar nor the VIP prompt.
        jz.onProgress(0, 0, 600_000);
        jz.onProgress(50, 300_000, 600_000);
        assertEquals(View.GONE, jz.findViewById(R.id.ll_try_see).getVisibility());
        assertEquals(View.GONE, jz.findViewById(R.id.vip_toast_dialog).getVisibility());
        String second = text(item(rec, 1), R.id.text_content);
        item(rec, 1).findViewById(R.id.video_thumb).performClick();
        // Tapping a recommendation puts it in row 0, and the list keeps its 11 rows.
        assertTrue(await(2000, () -> text(item(rec, 0), R.id.text_content).equals(second)));
        assertEquals(11, count(rec));
    }

    @Test public void vipTrialStopsAt180sAndOnlyTheTestsOwnCallMakesVip() {
        ActivityController<PlayVideoActivity> c = play(3);   // 雪山日出延时, a VIP video
        CustomJzvdStd jz = c.get().findViewById(R.id.jz_video);
        // The playing state is set first, so that the end of the trial has something to pause.
        jz.onStatePlaying();
        jz.onProgress(0, 0, 600_000);
        assertEquals(View.VISIBLE, jz.findViewById(R.id.ll_try_see).getVisibility());
        // 60500 ms played leaves 180000 - 60500 = 119500 ms, which is shown as "120".
        jz.onProgress(10, 60_500, 600_000);
        assertEquals(c.get().getString(R.string.try_see_time, "120"), text(jz, R.id.tv_time));
        // At exactly 180000 ms the player pauses, disables its start button and swaps the trial
        // bar for the VIP prompt.
        jz.onProgress(30, 180_000, 600_000);
        assertEquals(Jzvd.STATE_PAUSE, jz.state);
        assertFalse(jz.startButton.isEnabled());
        assertEquals(View.VISIBLE, jz.findViewById(R.id.vip_toast_dialog).getVisibility());
        assertEquals(View.GONE, jz.findViewById(R.id.ll_try_see).getVisibility());

        jz.findViewById(R.id.btn_open_vip).performClick();
        // A tourist without a phone gets only a toast, and no page is started.
        assertEquals(c.get().getString(R.string.please_bind_phone), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(c.get()).getNextStartedActivity());

        // Binding a phone on the server and reloading the user ends tourist mode.
        server.setMobile(uid, "13900001111");
        refreshUser();
        assertTrue(await(5000, () -> !CommonAppConfig.getInstance().isTourist()));
        // Both passes open the shop page; after the non-VIP pass the resume shows please_open_vip,
        // while after the VIP pass the video may play on.
        for (boolean vip : new boolean[]{false, true}) {
            jz.findViewById(R.id.btn_open_vip).performClick();
            Intent shop = shadowOf(c.get()).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), shop.getComponent().getClassName());
            assertEquals(server.host() + "/h5/shop", shop.getStringExtra("url"));
            server.setVip(uid, vip);
            // Pause then resume makes the activity check the VIP state again.
            c.pause().resume();
            if (!vip) assertTrue(await(5000, () -> c.get().getString(R.string.please_open_vip).equals(ShadowToast.getTextOfLatestToast())));
        }
        // Once the user is VIP, play resumes and the start button works again.
        assertTrue(await(5000, () -> jz.state == Jzvd.STATE_PLAYING));
        assertTrue(jz.startButton.isEnabled());
        assertEquals(View.GONE, jz.findViewById(R.id.vip_toast_dialog).getVisibility());
    }

    @Test public void gameCentreBetsFromTheVideoAndOpensHistoryRecordAndInstructions() {
        // A 55-second countdown keeps the period open, so the dialogs show a time from 00:10 to
        // 00:59.
        server.setCountdown("jsk3", 55);
        ActivityController<PlayVideoActivity> pc = play(1);
        PlayVideoActivity p = pc.get();
        settle(500);   // the socket address
        item(p.findViewById(R.id.recycler_view), 0).findViewById(R.id.btn_game_center).performClick();
        assertTrue(await(5000, () -> dialog(p, "LiveRoomGameDialogFragment") != null
                && count(dialog(p, "LiveRoomGameDialogFragment").findViewById(R.id.recycler_view)) == 2));
        Dialog g = dialog(p, "LiveRoomGameDialogFragment");
        assertEquals(4, ((TabLayout) g.findViewById(R.id.tab_layout)).getTabCount());
        // Tapping the first game closes the game dialog and opens the bet dialog, whose five stake
        // chips load from the server.
        item(g.findViewById(R.id.recycler_view), 0).performClick();

        String tag = "LiveRoomTouzhuDialogFragment";
        assertTrue(await(5000, () -> dialog(p, tag) != null && count(dialog(p, tag).findViewById(R.id.recycler_view_power)) == 5));
        assertNull(dialog(p, "LiveRoomGameDialogFragment"));
        Dialog t = dialog(p, tag);
        assertEquals(3, ((TabLayout) t.findViewById(R.id.tab_layout)).getTabCount());
        assertTrue(await(4000, () -> text(t.getWindow().getDecorView(), R.id.tvEndTime).matches("00:[1-5]\\d")));

        t.findViewById(R.id.btn_betting).performClick();
        // Without a stake the bet only toasts bet_money; chip 2 then fills in "10", and with no
        // play chosen yet the toast is please_tz_type.
        assertEquals(p.getString(R.string.bet_money), ShadowToast.getTextOfLatestToast());
        item(t.findViewById(R.id.recycler_view_power), 2).performClick();
        assertEquals("10", ((EditText) t.findViewById(R.id.input_money_edit)).getText().toString());
        t.findViewById(R.id.btn_betting).performClick();
        assertEquals(p.getString(R.string.please_tz_type), ShadowToast.getTextOfLatestToast());

        t.findViewById(R.id.btn_lottery).performClick();
        // Each of the three buttons starts an activity; the intents are kept and the activities
        // are built at the end.
        Intent history = shadowOf(p).getNextStartedActivity();
        t.findViewById(R.id.btn_betting_record).performClick();
        Intent record = shadowOf(p).getNextStartedActivity();
        t.findViewById(R.id.btn_play_instructions).performClick();
        Intent help = shadowOf(p).getNextStartedActivity();

        // Picking the first option of the second classify list allows the bet, and the confirm
        // dialog then replaces the bet dialog.
        item(t.findViewById(R.id.recycler_view_classify_2), 0).findViewById(R.id.name).performClick();
        settle(300);
        t.findViewById(R.id.btn_betting).performClick();
        String confirm = "LiveConfirmTouzhuDialogFragment";
        assertTrue(await(5000, () -> dialog(p, confirm) != null && dialog(p, tag) == null
                && text(dialog(p, confirm).getWindow().getDecorView(), R.id.time_text).matches("00:[1-5]\\d")
                && text(dialog(p, confirm).getWindow().getDecorView(), R.id.balance).equals("1000")));
        dialog(p, confirm).findViewById(R.id.btn_betting).performClick();
        assertTrue(await(5000, () -> server.bets(uid).getJSONArray("list").size() == 1));
        assertEquals("大", server.bets(uid).getJSONArray("list").getJSONObject(0).getString("gameResult"));
        // The placed bet is stored with "大", and 10 coins leave 1000 - 10 = 990.
        assertEquals(990, server.coin(uid));

        LotteryHistoryActivity h = Robolectric.buildActivity(LotteryHistoryActivity.class, history).setup().get();
        RecyclerView draws = h.findViewById(R.id.recycler_view);
        assertTrue(await(5000, () -> count(draws) == 10));
        ((SmartRefreshLayout) h.findViewById(R.id.smart_refresh_layout)).autoLoadMore();
        // History pages hold 10 draws, so loading more gives 20.
        assertTrue(await(5000, () -> count(draws) == 20));

        BettingRecordActivity r = Robolectric.buildActivity(BettingRecordActivity.class, record).setup().get();
        assertTrue(await(5000, () -> count(r.findViewById(R.id.recycler_view)) == 1));

        PlayInstructionsActivity i = Robolectric.buildActivity(PlayInstructionsActivity.class, help).setup().get();
        String html = shadowOf((WebView) i.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data;
        // The instructions page loads HTML containing the 快三 heading.
        assertTrue(html.contains("<h3>快三</h3>"));

        int sockets = server.subscriptions().size();   // the video's game socket is open
        ((SmartRefreshLayout) p.findViewById(R.id.smart_refresh_layout)).autoLoadMore();
        settle(1000);   // the next page and the socket address again
        // Destroying the activity must close exactly the one game socket it opened.
        pc.pause().stop().destroy();
        assertTrue(await(5000, () -> server.subscriptions().size() == sockets - 1));
    }

    @Test public void betDialogTappedBeforeItsPlayMethodAsksForATypeAndIsRebuiltOnRecreate() {
        ActivityController<PlayVideoActivity> pc = play(1);
        QiPaiTwoBean none = new QiPaiTwoBean();
        none.setId("0");
        none.setBiaoshi("none");   // no such game: the play method never comes
        // The dialog is built directly from the bean and shown under its own tag, with no game
        // centre in between.
        new LiveRoomTouzhuDialogFragment(none).show(pc.get().getSupportFragmentManager(), "bet");
        settle(500);
        Dialog t = dialog(pc.get(), "bet");
        ((EditText) t.findViewById(R.id.input_money_edit)).setText("10");
        // Without a play method, a typed stake still leads only to the please_tz_type toast.
        t.findViewById(R.id.btn_betting).performClick();
        assertEquals(pc.get().getString(R.string.please_tz_type), ShadowToast.getTextOfLatestToast());

        QiPaiTwoBean jsk3 = new QiPaiTwoBean();
        jsk3.setId("1");
        jsk3.setBiaoshi("jsk3");
        new LiveRoomTouzhuDialogFragment(jsk3).show(pc.get().getSupportFragmentManager(), "jsk3");
        settle(300);
        // After the recreate, the dialog tagged "jsk3" is rebuilt and loads its five chips again.
        pc.recreate();
        assertTrue(await(5000, () -> dialog(pc.get(), "jsk3") != null
                && count(dialog(pc.get(), "jsk3").findViewById(R.id.recycler_view_power)) == 5));
    }

    @Test public void openVipDialogOverMainClosesAndOpensTheShopForPhoneUsersOnly() {
        videoTab();
        // Cancel and close dismiss the dialog; open VIP for a tourist keeps it showing and toasts
        // please_bind_phone.
        for (int id : new int[]{R.id.btn_cancel, R.id.btn_close, R.id.btn_open_vip}) {
            OpenVipDialogFragment d = new OpenVipDialogFragment();
            d.show(main.getSupportFragmentManager(), "vip");
            settle(100);
            d.getDialog().findViewById(id).performClick();
            settle(100);
            // The dialog counts as open only when it exists and is showing, and only the open-VIP
            // pass leaves it so.
            assertEquals(id == R.id.btn_open_vip, d.getDialog() != null && d.getDialog().isShowing());
        }
        assertEquals(main.getString(R.string.please_bind_phone), ShadowToast.getTextOfLatestToast());
        server.setMobile(uid, "13900002222");
        refreshUser();
        assertTrue(await(5000, () -> !CommonAppConfig.getInstance().isTourist()));
        // The third dialog, still showing under the tag "vip", is reused once the user has a
        // phone.
        Dialog d = dialog(main, "vip");
        d.findViewById(R.id.btn_open_vip).performClick();
        settle(100);
        // For a user with a phone, open VIP dismisses the dialog and starts the shop page.
        assertFalse(d.isShowing());
        assertEquals(server.host() + "/h5/shop", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
    }
}
