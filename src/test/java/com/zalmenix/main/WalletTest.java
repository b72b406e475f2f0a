/*
 * Robolectric tests that drive MainActivity's me tab into the coin wallet screen (LineConversion)
 * and the withdrawal chain (WithdrawalActivity chooser, then WithdrawalMoneyActivity, then one of
 * the bind-account screens). The fake server inherited from AppTest is seeded before the clicks
 * (setMobile, setWallet, setCoin) and read back afterwards (wallet, coin, accounts, user) to check
 * what the screens sent. Each click that starts a screen leaves an intent, and next() builds the
 * following activity from that intent, so the helpers must run in the order the app opens its
 * screens. Replies arrive asynchronously, so every check on loaded data polls through await rather
 * than asserting at once.
 */
package com.zalmenix.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.*;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.fastjson.JSONObject;
import com.zalmenix.AppTest;
import com.zalmenix.main.activity.*;
import org.junit.Test;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

/** The wallet (line conversion) and withdrawal, from the me tab's buttons. */
public class WalletTest extends AppTest {

    /**
     * With phone set, a mobile number is bound first; without one the wallet and withdrawal
     * buttons only toast (see aTouristIsToldToBindAPhone). The wait for recycler_view_2 to have
     * children keeps callers from clicking the me tab's buttons before it has loaded.
     */
    private MainActivity me(boolean phone) {
        if (phone) server.setMobile(uid, "139" + uid);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.findViewById(R.id.btn_tab_me).performClick();
        assertTrue(await(5000, () -> a.findViewById(R.id.recycler_view_2) instanceof ViewGroup g && g.getChildCount() > 0));
        return a;
    }

    /**
     * getNextStartedActivity takes the oldest intent started from the activity and removes it, so
     * each started screen can be consumed once; with none pending, i is null and the next line
     * throws. Building cls from that same intent passes its extras on to the new screen.
     */
    private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> cls) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(cls, i).setup();
    }

    private static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    private static void type(Activity a, int id, String s) { ((EditText) a.findViewById(id)).setText(s); }

    /**
     * position is a child index among the views laid out, not an adapter position; this works here
     * because the wallet list is asserted to have exactly three children.
     */
    private static TextView row(RecyclerView list, int position, int id) { return list.getChildAt(position).findViewById(id); }

    private static String toast() { return ShadowToast.getTextOfLatestToast(); }

    /**
     * Expected texts come from the app's own resources, formatted with args, so the assertions
     * follow whatever the string table holds.
     */
    private static String str(int id, Object... args) { return RuntimeEnvironment.getApplication().getString(id, args); }

    /** Types amount into the input dialog of a row's in/out button and confirms. */
    private static void transfer(TextView button, String amount) {
        button.performClick();
        // The in/out click opens a dialog, and ShadowDialog's latest dialog is that one, so the
        // amount goes into its input field.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.input)).setText(amount);
        d.findViewById(R.id.btn_confirm).performClick();
    }

    @Test public void aTouristIsToldToBindAPhone() {
        MainActivity a = me(false);
        for (int id : new int[]{R.id.btn_wallet, R.id.btn_withdrawal}) {
            // Cleared on each pass so the second button cannot pass on the toast left by the
            // first.
            ShadowToast.reset();
            a.findViewById(id).performClick();
            assertEquals(str(R.string.please_bind_phone), toast());
            assertNull(shadowOf(a).getNextStartedActivity());
        }
    }

    /**
     * Trace: coins start at 1000 and game wallet "xhqp" at 100. Moving 30 in gives coins 970 and
     * game 130; moving 130 out gives coins 1100 and game 0; moving 1 more out is refused and coins
     * stay at 1100.
     */
    @Test public void walletQueriesABalanceAndMovesCoinInAndOut() {
        MainActivity a = me(true);
        server.setWallet(uid, "xhqp", 100);
        a.findViewById(R.id.btn_wallet).performClick();
        LineConversion w = next(a, LineConversion.class).get();
        RecyclerView list = w.findViewById(R.id.recycleView);
        assertTrue(await(5000, () -> list.getChildCount() == 3 && text(w, R.id.money).equals("1000")));
        // Game balances are not fetched with the list; each row shows click_to_query until its
        // price is tapped.
        for (int i = 0; i < 3; i++) assertEquals(str(R.string.click_to_query), row(list, i, R.id.tvPrice).getText().toString());
        row(list, 0, R.id.tvPrice).performClick();
        assertTrue(await(5000, () -> row(list, 0, R.id.tvPrice).getText().toString().equals("100.0")));

        row(list, 0, R.id.tvCome).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // Confirming with the input still empty must keep the dialog open and move nothing.
        d.findViewById(R.id.btn_confirm).performClick();
        assertTrue(d.isShowing());
        ((EditText) d.findViewById(R.id.input)).setText("30");
        d.findViewById(R.id.btn_confirm).performClick();
        assertFalse(d.isShowing());
        assertTrue(await(5000, () -> text(w, R.id.money).equals("970")));
        assertEquals(str(R.string.success_text), toast());
        assertEquals(130, server.wallet(uid, "xhqp"));

        transfer(row(list, 0, R.id.tvOut), "130");
        assertTrue(await(5000, () -> text(w, R.id.money).equals("1100")));
        assertEquals(0, server.wallet(uid, "xhqp"));
        transfer(row(list, 0, R.id.tvOut), "1");
        // The refusal text is compared as a literal, not through a resource.
        assertTrue(await(5000, () -> "游戏余额不足".equals(toast())));
        assertEquals(1100, server.coin(uid));

        // setCoin changes only the server; the screen shows 777 only after tvfresh queries the
        // balance again.
        server.setCoin(uid, 777);
        w.findViewById(R.id.tvfresh).performClick();
        assertTrue(await(5000, () -> text(w, R.id.money).equals("777")));
    }

    /** The chooser opened from the me tab, then the screen of type t. */
    private ActivityController<WithdrawalMoneyActivity> withdrawal(int t) {
        MainActivity a = me(true);
        a.findViewById(R.id.btn_withdrawal).performClick();
        WithdrawalActivity c = next(a, WithdrawalActivity.class).get();
        c.findViewById(new int[]{R.id.btn_type_ali, R.id.btn_type_usdt, R.id.btn_type_bank}[t - 1]).performClick();
        ActivityController<WithdrawalMoneyActivity> m = next(c, WithdrawalMoneyActivity.class);
        assertTrue(await(5000, () -> text(m.get(), R.id.num_text).equals("500")));
        return m;
    }

    /**
     * Entries come back in the server's stored order; in the USDT/bank test the USDT account is
     * index 0 and the bank card index 1.
     */
    private JSONObject account(int i) { return server.accounts(uid).getJSONArray("list").getJSONObject(i); }

    @Test public void alipayAccountIsAddedModifiedAndWithdrawnTo() {
        ActivityController<WithdrawalMoneyActivity> c = withdrawal(1);
        WithdrawalMoneyActivity m = c.get();
        assertTrue(await(5000, () -> text(m, R.id.account_text).equals(str(R.string.no_ali_account))));
        // Checked in this order: an empty amount gives red_pack_8, then an amount without a bound
        // account gives please_select_account.
        m.findViewById(R.id.btn_withdrawal).performClick();
        assertEquals(str(R.string.red_pack_8), toast());
        type(m, R.id.num_edit, "100");
        m.findViewById(R.id.btn_withdrawal).performClick();
        assertEquals(str(R.string.please_select_account), toast());

        m.findViewById(R.id.btn_add_account).performClick();
        BindAliAccountActivity b = next(m, BindAliAccountActivity.class).get();
        type(b, R.id.account_edit, "ali@one");
        b.findViewById(R.id.btn_bind).performClick();
        // The account is filled in but the name is empty, and the bind is refused for the name.
        assertEquals(str(R.string.please_input_name), toast());
        type(b, R.id.account_edit, " ");
        type(b, R.id.name_edit, "张三");
        b.findViewById(R.id.btn_bind).performClick();
        // A blank-only account counts as missing, so the bind is refused even though a name is now
        // given.
        assertEquals(str(R.string.please_input_account), toast());
        // After a pause the bind screen is still open and the server holds no account, so the
        // refused binds sent nothing.
        settle(300);
        assertFalse(b.isFinishing());
        assertTrue(server.accounts(uid).getJSONArray("list").isEmpty());
        type(b, R.id.account_edit, "ali@one");
        b.findViewById(R.id.btn_bind).performClick();
        assertTrue(await(5000, b::isFinishing));
        assertEquals(str(R.string.success_text), toast());

        // The bind screen returns no result; the money screen shows the new account only because
        // it reads it again on resume.
        c.pause().resume();
        assertTrue(await(5000, () -> text(m, R.id.account_text).equals(str(R.string.ali_account, "ali@one"))));
        // Once an account exists, the same button reads modify_text and opens the same bind
        // screen.
        assertEquals(str(R.string.modify_text), text(m, R.id.btn_add_account));
        m.findViewById(R.id.btn_add_account).performClick();
        b = next(m, BindAliAccountActivity.class).get();
        type(b, R.id.account_edit, "ali@two");
        type(b, R.id.name_edit, "李四");
        b.findViewById(R.id.btn_bind).performClick();
        assertTrue(await(5000, b::isFinishing));
        // The server list holds only ali@two, so binding again replaces the Alipay account rather
        // than adding a second one.
        assertEquals("[ali@two]", server.accounts(uid).getJSONArray("list").stream().map(x -> ((JSONObject) x).get("account")).toList().toString());
        c.pause().resume();
        assertTrue(await(5000, () -> text(m, R.id.account_text).equals(str(R.string.ali_account, "ali@two"))));

        // "All" fills in the whole withdrawable amount, 500.
        m.findViewById(R.id.btn_all_withdrawal).performClick();
        assertEquals("500", text(m, R.id.num_edit));
        type(m, R.id.num_edit, "200");
        // Cleared so the success toast left by binding cannot satisfy the wait below.
        ShadowToast.reset();
        m.findViewById(R.id.btn_withdrawal).performClick();
        assertTrue(await(5000, () -> str(R.string.success_text).equals(toast())));
        // votes drops from 500 by the 200 withdrawn, leaving "300".
        assertEquals("300", server.user(uid).getString("votes"));
    }

    @Test public void usdtPrefillsTrc20AndTheBankCardSendsItsType() {
        WithdrawalMoneyActivity m = withdrawal(2).get();
        // The USDT choice (t = 2) uses the no_wx_account text and opens BindWXAccountActivity.
        assertTrue(await(5000, () -> text(m, R.id.account_text).equals(str(R.string.no_wx_account))));
        m.findViewById(R.id.btn_add_account).performClick();
        BindWXAccountActivity u = next(m, BindWXAccountActivity.class).get();
        // The name field comes prefilled with "trc20", and that value is stored as the account's
        // name.
        assertEquals("trc20", text(u, R.id.name_edit));
        type(u, R.id.account_edit, "TAddr1");
        u.findViewById(R.id.btn_bind).performClick();
        assertTrue(await(5000, u::isFinishing));
        assertEquals(2, account(0).getIntValue("type"));
        assertEquals("TAddr1 trc20", account(0).getString("account") + " " + account(0).getString("name"));

        // The server still holds the USDT account from above, so the bank card becomes account(1).
        ActivityController<WithdrawalMoneyActivity> c = withdrawal(3);
        c.get().findViewById(R.id.btn_add_account).performClick();
        BindBlankAccountActivity k = next(c.get(), BindBlankAccountActivity.class).get();
        type(k, R.id.account_edit, "6222000011112222");
        type(k, R.id.card_type_edit, "示例银行");
        type(k, R.id.name_edit, "王五");
        k.findViewById(R.id.btn_bind).performClick();
        assertTrue(await(5000, k::isFinishing));
        // The bank account is stored with type 3 (read here as a string) and with the bank taken
        // from card_type_edit.
        assertEquals("3 示例银行", account(1).getString("type") + " " + account(1).getString("bank"));
        c.pause().resume();
        assertTrue(await(5000, () -> text(c.get(), R.id.account_text).equals(str(R.string.blank_account, "6222000011112222"))));
    }
}
