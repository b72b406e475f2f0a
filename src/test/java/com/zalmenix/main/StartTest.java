/*
 * Checks a first start of MainActivity, which logs in a new tourist whose tabs each show their own
 * views, and the ad popup, which must show its HTML unchanged and appear exactly once after a
 * recreate. shown() is null-safe, so views that a tab has not inflated count as hidden.
 */
package com.zalmenix.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import com.zalmenix.AppTest;
import com.zalmenix.common.CommonAppConfig;
import com.zalmenix.main.activity.MainActivity;
import com.zalmenix.main.dialog.AdDialogFragment;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class StartTest extends AppTest {

    static boolean shown(MainActivity a, int id) {
        View v = a.findViewById(id);
        // Ids that the current screen lacks give null and count as not shown.
        return v != null && v.isShown();
    }

    @Test public void firstStartLogsInAsATouristAndShowsEveryTab() {
        // Clearing the login makes MainActivity log in a new tourist instead of the test's own
        // user.
        CommonAppConfig.getInstance().setLoginInfo("", "");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(await(5000, () -> CommonAppConfig.getInstance().isLogin() && shown(a, R.id.follow_recycler_view)));
        String uid = CommonAppConfig.getInstance().getUid();
        // The new uid differs from the test's own user and already exists on the server.
        assertNotEquals(this.uid, uid);
        assertNotNull(server.user(uid));
        // The user bean arrives after the login itself, so it is waited for separately.
        assertTrue(await(5000, () -> CommonAppConfig.getInstance().getUserBean() != null));
        assertTrue(CommonAppConfig.getInstance().isTourist());

        // Each tab tap swaps the views that are shown; the video tab, for example, shows the class
        // list and hides the follow list.
        a.findViewById(R.id.btn_home_video).performClick();
        assertTrue(shown(a, R.id.recyclerView_class));
        assertFalse(shown(a, R.id.follow_recycler_view));
        a.findViewById(R.id.btn_home_game).performClick();
        assertTrue(shown(a, R.id.nickMoney));

        a.findViewById(R.id.btn_tab_pay).performClick();
        assertTrue(shown(a, R.id.btn_tip));
        assertFalse(shown(a, R.id.nickMoney));
        a.findViewById(R.id.btn_tab_me).performClick();
        assertTrue(shown(a, R.id.btn_withdrawal));
        assertTrue(await(5000, () -> ((android.widget.TextView) a.findViewById(R.id.name)).length() > 0));
    }

    @Test public void adPopupShowsItsHtmlWholeAndComesBackOnRecreate() {
        String html = "<p>充值满100%送 #1号礼包</p>";
        // The seed config is edited in place and emptied again in finally, so later starts get no
        // popup.
        server.seed.getJSONObject("config").put("tanchuang_text", html);
        try {
            ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
            assertTrue(await(5000, () -> GamesTest.dialog(c.get(), "AdDialogFragment") != null));
            // The recreate restores the dialog fragment and loads the config again; the count
            // below checks that these do not give two popups.
            c.recreate();
            assertTrue(await(5000, () -> GamesTest.dialog(c.get(), "AdDialogFragment") != null));
            settle(500);   // the config again
            assertEquals(1, c.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof AdDialogFragment).count());
            Dialog d = GamesTest.dialog(c.get(), "AdDialogFragment");
            d.findViewById(R.id.iv_close).performClick();
            // The WebView must have received the HTML unchanged through loadDataWithBaseURL,
            // including its % and # characters.
            assertEquals(html, shadowOf((WebView) d.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data);
        } finally {
            server.seed.getJSONObject("config").put("tanchuang_text", "");
        }
    }
}
