/*
 * Exercises the common dialogs, a time formatter and CommonHttpUtil against the StubServer under
 * Robolectric. host builds a themed activity and keeps its controller in hc, so a test can
 * recreate the activity and check that a dialog fragment comes back. The dialog tests click views
 * and check toasts, started intents and the values passed to callbacks. The HTTP test records
 * callback order and thread for success, cancel and failure.
 */
package com.zalmenix.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.zalmenix.AppTest;
import com.zalmenix.common.activity.WebViewActivity;
import com.zalmenix.common.dialog.HuodongDialogFragment;
import com.zalmenix.common.dialog.InputPriceDialogFragment;
import com.zalmenix.common.http.CommonHttpUtil;
import com.zalmenix.common.http.HttpCallback;
import com.zalmenix.common.utils.TimeUtils;
import com.zalmenix.stub.StubServer;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class CommonTest extends AppTest {

    /**
     * Set by host and used for recreate; each call to host replaces it.
     */
    private ActivityController<AppCompatActivity> hc;

    private AppCompatActivity host() {
        AppCompatActivity a = (hc = Robolectric.buildActivity(AppCompatActivity.class).setup()).get();
        // Applied after setup, so it affects views inflated later, such as the dialogs'.
        a.setTheme(R.style.AppTheme);
        return a;
    }

    private static RecyclerView page(HuodongDialogFragment d, int position) {
        ViewPager2 pager = d.getDialog().findViewById(R.id.view_pager);
        // A ViewPager2's first child is its internal RecyclerView. A page's holder exists only
        // once the page is laid out, hence null until then.
        RecyclerView inner = (RecyclerView) pager.getChildAt(0);
        RecyclerView.ViewHolder h = inner.findViewHolderForAdapterPosition(position);
        return h == null ? null : h.itemView.findViewById(R.id.recycler_view);
    }

    @Test public void huodongDialogListsBothTypesAndOpensTheTappedActivity() {
        AppCompatActivity a = host();
        HuodongDialogFragment d = new HuodongDialogFragment();
        d.show(a.getSupportFragmentManager(), "huodong");
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = d.getDialog().findViewById(R.id.tab_layout);
        // Waits for the first page and its list adapter, since the activities arrive over HTTP.
        assertTrue(await(5000, () -> page(d, 0) != null && page(d, 0).getAdapter() != null));
        assertEquals("游戏活动", tabs.getTabAt(0).getText().toString());
        // Page 0 must hold exactly the seeded activities of type 0; three type-0 seeds mean three
        // rows.
        assertEquals(server.seed.getJSONArray("activities").stream()
                .filter(o -> ((com.alibaba.fastjson.JSONObject) o).getIntValue("type") == 0).count(),
                page(d, 0).getAdapter().getItemCount());

        tabs.getTabAt(1).select();
        assertTrue(await(5000, () -> page(d, 1) != null && page(d, 1).getAdapter() != null
                && page(d, 1).getChildCount() > 0));
        RecyclerView live = page(d, 1);
        // Tapping the first live activity must open WebViewActivity with a url containing /h5/
        // followed by the page of some seeded type-1 activity.
        live.getChildAt(0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        String url = next.getStringExtra("url");
        assertTrue(url, server.seed.getJSONArray("activities").stream()
                .map(o -> (com.alibaba.fastjson.JSONObject) o)
                .anyMatch(o -> o.getIntValue("type") == 1 && url.contains("/h5/" + o.getString("page"))));

        hc.recreate();   // the dialog comes back on the live activities' page
        HuodongDialogFragment r = (HuodongDialogFragment) hc.get().getSupportFragmentManager().findFragmentByTag("huodong");
        // The restored fragment is found by its tag, and its first live row must open the same
        // url. This shows the selected page and its data come back.
        assertTrue(await(5000, () -> page(r, 1) != null && page(r, 1).getChildCount() > 0));
        page(r, 1).getChildAt(0).performClick();
        assertEquals(url, shadowOf(hc.get()).getNextStartedActivity().getStringExtra("url"));
    }

    @Test public void inputPriceRejectsEmptyAndZeroStripsALeadingZeroAndCancels() {
        AppCompatActivity a = host();
        List<String> got = new ArrayList<>();
        InputPriceDialogFragment d = new InputPriceDialogFragment(v -> { got.add(v); return kotlin.Unit.INSTANCE; });
        d.show(a.getSupportFragmentManager(), "price");
        shadowOf(Looper.getMainLooper()).idle();
        EditText input = d.getDialog().findViewById(R.id.price_edit);

        // Empty input and 0 are refused with different toasts, the dialog stays up and the
        // callback receives nothing.
        d.getDialog().findViewById(R.id.btn_confirm).performClick();
        assertEquals(a.getString(R.string.red_pack_7), ShadowToast.getTextOfLatestToast());
        input.setText("0");
        d.getDialog().findViewById(R.id.btn_confirm).performClick();
        assertEquals(a.getString(R.string.bet_money), ShadowToast.getTextOfLatestToast());
        assertTrue(d.getDialog().isShowing());
        assertTrue(got.isEmpty());

        input.setText("05");
        d.getDialog().findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // "05" is delivered as "5" and the dialog is dismissed, so getDialog returns null.
        assertEquals(List.of("5"), got);
        assertNull(d.getDialog());

        InputPriceDialogFragment c = new InputPriceDialogFragment(v -> { got.add(v); return kotlin.Unit.INSTANCE; });
        c.show(a.getSupportFragmentManager(), "price2");
        shadowOf(Looper.getMainLooper()).idle();
        c.getDialog().findViewById(R.id.btn_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(c.getDialog());
        // Cancel dismisses without calling back, so got still holds only "5".
        assertEquals(1, got.size());

        new InputPriceDialogFragment(v -> { got.add(v); return kotlin.Unit.INSTANCE; }).show(a.getSupportFragmentManager(), "price3");
        shadowOf(Looper.getMainLooper()).idle();
        hc.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // A dialog shown before recreation must be showing again on the new activity.
        assertTrue(((InputPriceDialogFragment) hc.get().getSupportFragmentManager().findFragmentByTag("price3")).getDialog().isShowing());
    }

    @Test public void durationsKeepTheirHours() {
        // 125000 ms is 2 min 5 s, padded to two digits; 3725000 ms is 1 h 2 min 5 s, which adds an
        // hour field.
        assertEquals("02:05", TimeUtils.INSTANCE.transMsFormat(125_000));
        assertEquals("1:02:05", TimeUtils.INSTANCE.transMsFormat(3_725_000));
    }

    private static HttpCallback recorder(List<String> events) {
        return new HttpCallback() {
            @Override public void onSuccess(int code, String msg, String[] info) {
                // Records the code, the info length and whether the callback ran on the main
                // thread.
                events.add("success " + code + " " + info.length + " " + (Looper.myLooper() == Looper.getMainLooper()));
            }
            @Override public void onFinish() { events.add("finish " + (Looper.myLooper() == Looper.getMainLooper())); }
        };
    }

    @Test public void repliesArriveOnTheMainThreadAFailureOnlyFinishesAndCancelDropsAReply() throws Exception {
        List<String> events = new ArrayList<>();
        CommonHttpUtil.getBalance(recorder(events));
        assertTrue(await(5000, () -> events.size() == 2));
        // A good reply gives onSuccess with code 0 and one info entry, then onFinish, both on the
        // main thread.
        assertEquals(List.of("success 0 1 true", "finish true"), events);

        List<String> canceled = new ArrayList<>();
        CommonHttpUtil.getBalance(recorder(canceled));
        // Cancelled right after sending; a second of settling must bring neither callback.
        CommonHttpUtil.cancel("getBalance");
        settle(1000);
        assertTrue(canceled.isEmpty());

        // With the server stopped the request fails, and only onFinish runs.
        server.stop();
        try {
            List<String> down = new ArrayList<>();
            CommonHttpUtil.getBalance(recorder(down));
            assertTrue(await(5000, () -> !down.isEmpty()));
            settle(200);
            assertEquals(List.of("finish true"), down);
        } finally {
            // Restarted in finally so that later tests and stopServer find a running server,
            // whatever the assertions did.
            server = new StubServer().start(8800);
        }
    }
}
