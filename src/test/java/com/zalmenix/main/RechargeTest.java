/*
 * Drives the Recharge tab of MainActivity, and ChargeActivity on its own, under Robolectric
 * against the test server, and checks what each pay channel shows and which orders it places.
 * open() is the common start for the channel tests: it builds MainActivity, switches to the pay
 * tab and waits until both the channel list and the agent list are filled. The helpers find items
 * by their visible name, read the clipboard and read the user's order list from the server.
 * openedOrder then ties an order on the server to the page the app launches for it. Every helper
 * reads the activity held in a.
 */
package com.zalmenix.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalmenix.AppTest;
import com.zalmenix.common.HtmlConfig;
import com.zalmenix.common.activity.WebViewActivity;
import com.zalmenix.common.event.CoinChangeEvent;
import com.zalmenix.main.activity.ChargeActivity;
import com.zalmenix.main.activity.MainActivity;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RechargeTest extends AppTest {
    /**
     * Every helper reads its views from this activity, so open() or the test itself must set it
     * before any helper is called.
     */
    Activity a;

    /** The Recharge tab as MainActivity shows it, its channels loaded. */
    void open() {
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.findViewById(R.id.btn_tab_pay).performClick();
        // Waits up to 5000 ms for the seeded 5 channels and 2 agents; a list that has no adapter
        // yet counts as -1, so the wait cannot pass early.
        assertTrue(await(5000, () -> items(R.id.pay_recyclerView) == 5 && items(R.id.addViewFriend) == 2));
        settle(200);   // both loads (holder creation and first resume) answered
    }

    int items(int id) {
        RecyclerView rv = a.findViewById(id);
        // -1 stands for a list that is missing or has no adapter, so it can never be taken for an
        // empty list (0) or a real count.
        return rv == null || rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    String text(int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    boolean shown(int id) { return a.findViewById(id).isShown(); }

    /** The item of list id whose name text is name (laid out), or null. */
    View item(int id, String name) {
        RecyclerView rv = a.findViewById(id);
        // Only children that are laid out are scanned, so an item off screen is not found; tap()
        // waits for it instead of failing at once.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i);
            TextView t = v.findViewById(R.id.name);
            // Channel rows carry their name in R.id.name and amount rows in R.id.coin_money, so
            // "￥300" matches an amount row through this fallback.
            if (t == null) t = v.findViewById(R.id.coin_money);
            if (t != null && t.getText().toString().equals(name)) return v;
        }
        return null;
    }

    void tap(int id, String name) {
        // The name is the assertion message, so a failure says which item never appeared; the item
        // is looked up again after the wait.
        assertTrue(name, await(3000, () -> item(id, name) != null));
        item(id, name).performClick();
    }

    /**
     * Reads the first item of the primary clip, so a copy button must have been tapped before this
     * is called.
     */
    String clip() { return ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString(); }

    /**
     * Index 0 of this list is taken as the newest order by openedOrder and by the bank test.
     */
    List<Object> orders() { return server.orders(uid).getJSONArray("list"); }

    /** The ACTION_VIEW the app opens for the n-th order: its purl, the order the stand-in recorded. */
    JSONObject openedOrder(int n) {
        // n counts the seeded order as well, so the first order a test places makes the size 2.
        assertTrue(await(5000, () -> orders().size() == n));
        JSONObject od = (JSONObject) orders().get(0);
        // peek waits without consuming; getNextStartedActivity then removes the intent, so the
        // next call sees only the next launch.
        assertTrue(await(3000, () -> shadowOf(a).peekNextStartedActivity() != null));
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(server.host() + "/h5/pay?orderno=" + od.getString("orderno"), i.getDataString());
        // A freshly placed order is expected with status "0".
        assertEquals("0", od.getString("status"));
        return od;
    }

    @Test public void manualChannelIsMovedFirstAndShowsItsAgents() {
        open();
        RecyclerView pay = a.findViewById(R.id.pay_recyclerView);
        // The five rows must be laid out before getChildAt(0) is read.
        assertTrue(await(3000, () -> pay.getChildCount() == 5));
        assertEquals("人工代充", ((TextView) pay.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertTrue(shown(R.id.addViewFriend));
        assertTrue(shown(R.id.tv_manual_tip));
        // While the manual channel is chosen, the amount list and the exit button are hidden and
        // the agents with their tip are shown.
        assertFalse(shown(R.id.recyclerView));
        assertFalse(shown(R.id.btn_exit));   // only ChargeActivity shows it
        // text() returns the first R.id.friend_name in the activity, which belongs to the first of
        // the two agent rows.
        assertTrue(await(3000, () -> a.<RecyclerView>findViewById(R.id.addViewFriend).getChildCount() == 2));
        assertEquals("代充专员小王", text(R.id.friend_name));
    }

    @Test public void bankChannelCopiesItsDetailsAndPlacesAWaitingOrder() {
        // The seed is edited in place before open(), so the first channel loads with an empty
        // amount list; kept holds its elements for restoring.
        JSONArray amounts = server.seed.getJSONArray("payChannels").getJSONObject(0).getJSONArray("amounts");
        List<Object> kept = new ArrayList<>(amounts);
        amounts.clear();   // a bank channel without an amount list
        try {
            open();
            tap(R.id.pay_recyclerView, "银行卡转账");
            assertTrue(await(3000, () -> text(R.id.tvAccount).equals("6222 0000 1234 5678")));
        } finally {
            // Runs even when the wait fails, so later tests see the seed unchanged.
            amounts.addAll(kept);
        }
        assertTrue(shown(R.id.bank));
        assertFalse(shown(R.id.tv_manual_tip));
        // Each pair is a copy button and the field it copies; the loop checks that the clipboard
        // then holds exactly that field's text.
        int[][] copies = {{R.id.tvCopyCount, R.id.tvAccount}, {R.id.tvCopyName, R.id.tvName}, {R.id.tvCopyBank, R.id.tvOpenBank}};
        for (int[] c : copies) {
            a.findViewById(c[0]).performClick();
            assertEquals(text(c[1]), clip());
        }
        assertEquals("张三", text(R.id.tvName));
        assertEquals("示例银行", text(R.id.tvOpenBank));

        // With no amount typed, pay only shows a toast and places no order, so the count stays at
        // the seeded 1.
        a.findViewById(R.id.btn_pay).performClick();
        assertEquals(a.getString(R.string.input_recharge_money), ShadowToast.getTextOfLatestToast());
        assertEquals(1, orders().size());
        ((EditText) a.findViewById(R.id.input_money_edit)).setText("200");
        a.findViewById(R.id.btn_pay).performClick();
        // Success shows as a second order on the server together with an amount field that has
        // been cleared.
        assertTrue(await(5000, () -> orders().size() == 2 && text(R.id.input_money_edit).isEmpty()));
        JSONObject od = (JSONObject) orders().get(0);
        // The bank order is stored with type "8" and the typed money, and the toast contains its
        // order number.
        assertEquals("8", od.getString("type"));
        assertEquals("200", od.getString("money"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains(od.getString("orderno")));
    }

    @Test public void virtualCoinShowsTheDiamondsAndCopiesTheAddress() {
        open();
        tap(R.id.pay_recyclerView, "虚拟币USDT");
        assertTrue(await(3000, () -> text(R.id.tvxnAccount).startsWith("TStandIn")));
        ((EditText) a.findViewById(R.id.input_money_edit)).setText("50");
        // Expected text is amount "X" rate "=" product plus the diamonds string; 50 * 7.2f rounds
        // to the float 360.0, giving "50X7.2=360.0".
        assertEquals("50X7.2=" + 50 * 7.2f + a.getString(R.string.diamonds), text(R.id.tv_recharge_diamonds));
        assertTrue(shown(R.id.tv_recharge_diamonds));
        a.findViewById(R.id.tvxnCopyCount).performClick();
        assertEquals(text(R.id.tvxnAccount), clip());
    }

    @Test public void goldFingerSubChannelTapOpensTheOrderPage() {
        open();
        tap(R.id.pay_recyclerView, "银行卡转账");
        // An amount chosen under another channel must not carry over: the order below takes B's
        // own first amount, 100.
        tap(R.id.recyclerView, "￥300");   // an amount of another channel
        tap(R.id.pay_recyclerView, "金手指支付");
        // This channel shows its own list of two sub-channels, and the tap on one of them places
        // the order with no pay button.
        assertTrue(await(3000, () -> items(R.id.jin_recycler_view) == 2 && shown(R.id.jin_recycler_view)));
        tap(R.id.jin_recycler_view, "扫码通道B");
        JSONObject od = openedOrder(2);
        // The order name is the channel name, "-" and the sub-channel name.
        assertEquals("金手指支付-扫码通道B", od.getString("name"));
        assertEquals("100", od.getString("money"));   // B's own first amount
    }

    @Test public void otherChannelDefaultsToItsFirstSubChannelAndOrdersTheChosenAmount() {
        open();
        tap(R.id.pay_recyclerView, "快捷支付");
        // Two sub-channels are shown, and the first one is chosen by default with its three
        // amounts.
        assertTrue(await(3000, () -> items(R.id.feng_recycler_view) == 2 && items(R.id.recyclerView) == 3));
        assertTrue(shown(R.id.feng_hui_pay));
        tap(R.id.recyclerView, "￥100");
        a.findViewById(R.id.btn_charge_feng).performClick();
        JSONObject od = openedOrder(2);
        assertEquals("快捷支付-快捷一", od.getString("name"));
        assertEquals("100", od.getString("money"));
        // Switching sub-channels drops the earlier ￥100 choice, so the order takes the second
        // sub-channel's first amount, 200.
        tap(R.id.feng_recycler_view, "快捷二");   // no amount tapped: its own first one
        a.findViewById(R.id.btn_charge_feng).performClick();
        od = openedOrder(3);
        assertEquals("快捷支付-快捷二", od.getString("name"));
        assertEquals("200", od.getString("money"));
    }

    @Test public void chargeActivityShowsTheBalanceEventTheTipPageAndExits() {
        // Built directly rather than through MainActivity; the balance starts from the user's
        // seeded 1000.
        a = Robolectric.buildActivity(ChargeActivity.class).setup().get();
        assertTrue(await(5000, () -> text(R.id.balance_text).equals("1000")));
        // No wait follows, so the balance is expected to change during the post itself.
        EventBus.getDefault().post(new CoinChangeEvent("1234"));
        assertEquals("1234", text(R.id.balance_text));
        a.findViewById(R.id.btn_tip).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), i.getComponent().getClassName());
        // The tip button opens WebViewActivity with HtmlConfig.CHARGE_PRIVCAY as its url extra.
        assertEquals(HtmlConfig.CHARGE_PRIVCAY, i.getStringExtra("url"));
        assertTrue(shown(R.id.btn_exit));
        a.findViewById(R.id.btn_exit).performClick();
        // The exit button finishes the activity.
        assertTrue(a.isFinishing());
    }
}
