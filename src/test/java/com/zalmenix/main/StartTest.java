package com.zalmenix.main;

import static org.junit.Assert.*;

import android.view.View;
import com.zalmenix.AppTest;
import com.zalmenix.common.CommonAppConfig;
import com.zalmenix.main.activity.MainActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {

    static boolean shown(MainActivity a, int id) {
        View v = a.findViewById(id);
        return v != null && v.isShown();
    }

    @Test public void firstStartLogsInAsATouristAndShowsEveryTab() {
        CommonAppConfig.getInstance().setLoginInfo("", "");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(await(5000, () -> CommonAppConfig.getInstance().isLogin() && shown(a, R.id.follow_recycler_view)));
        String uid = CommonAppConfig.getInstance().getUid();
        assertNotEquals(this.uid, uid);
        assertNotNull(server.user(uid));
        assertTrue(await(5000, () -> CommonAppConfig.getInstance().getUserBean() != null));
        assertTrue(CommonAppConfig.getInstance().isTourist());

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
}
