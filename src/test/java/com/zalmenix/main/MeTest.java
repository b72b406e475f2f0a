/*
 * Robolectric tests cover the me tab of MainActivity and the screens its header, banner, menu and
 * buttons open: agent application, profile edit, follows, fans, messages, binding a phone and the
 * nobility pages. open(boolean) must run first: it builds MainActivity, switches to the me tab and
 * keeps the activity in a, its controller in main and the tab's root in me. tap, web and str all
 * use those fields. Screens are opened by asserting the class of the next started intent and
 * building that class from the intent. main.pause().resume() is how a test makes the tab reload
 * the user after server-side changes.
 */
package com.zalmenix.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.*;
import android.widget.*;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.alibaba.fastjson.*;
import com.zalmenix.AppTest;
import com.zalmenix.common.*;
import com.zalmenix.common.activity.WebViewActivity;
import com.zalmenix.common.utils.StringUtil;
import com.zalmenix.im.activity.ChatActivity;
import com.zalmenix.live.activity.RoomManageActivity;
import com.zalmenix.main.activity.*;
import java.util.*;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import org.junit.Test;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

/** The me tab, its account and people screens, binding a phone, the nobility screen. */
public class MeTest extends AppTest {
    private ActivityController<MainActivity> main;
    private MainActivity a;
    private View me;

    /** MainActivity on the me tab with its menu drawn. */
    private void open(boolean phone) {
        // Given a phone before the activity starts, so the user loaded with the tab already has
        // one.
        if (phone) server.setMobile(uid, "139" + uid);
        a = (main = Robolectric.buildActivity(MainActivity.class).setup()).get();
        a.findViewById(R.id.btn_tab_me).performClick();
        // The tab counts as drawn once the second menu list has rows; me is that list's parent, so
        // button lookups are limited to the tab's layout.
        assertTrue(await(5000, () -> a.findViewById(R.id.recycler_view_2) instanceof ViewGroup g && g.getChildCount() > 0));
        me = (View) a.findViewById(R.id.recycler_view_2).getParent();
    }

    private void tap(int id) { me.findViewById(id).performClick(); }

    /**
     * Takes and checks the next started intent, failing with a null pointer if nothing was
     * started.
     */
    private static Intent started(Activity from, Class<?> cls) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> cls) {
        return Robolectric.buildActivity(cls, started(from, cls)).setup();
    }

    private void web(String url) { assertEquals(url, started(a, WebViewActivity.class).getStringExtra("url")); }

    /**
     * Reads a text view under either a View or an Activity; anything else fails the cast.
     */
    private static String text(Object in, int id) {
        return ((TextView) (in instanceof View v ? v.findViewById(id) : ((Activity) in).findViewById(id))).getText().toString();
    }

    private static void type(Activity x, int id, String s) { ((EditText) x.findViewById(id)).setText(s); }

    private static String toast() { return ShadowToast.getTextOfLatestToast(); }

    private String str(int id) { return a.getString(id); }

    /**
     * Waits for the list to have rows, then reads the given text view of each laid-out row in
     * order.
     */
    private static List<String> rows(Activity x, int list, int id) {
        RecyclerView r = x.findViewById(list);
        assertTrue(await(5000, () -> r.getChildCount() > 0));
        List<String> out = new ArrayList<>();
        for (int i = 0; i < r.getChildCount(); i++) out.add(text(r.getChildAt(i), id));
        return out;
    }

    /**
     * All five header fields are joined with "|" into one string, so a mismatch shows every field
     * together. Follow and fan counts go through StringUtil.toWan just as the header does.
     */
    @Test public void headerBannerAndMessageShowAndATouristCannotApply() {
        open(false);
        JSONObject u = server.user(uid);
        assertEquals(u.getString("userNiceName") + "|ID:" + uid + "|" + u.getString("signature") + "|"
                + StringUtil.toWan(u.getString("follows")) + "|" + StringUtil.toWan(u.getString("fans")),
                text(me, R.id.name) + "|" + text(me, R.id.id_val) + "|" + text(me, R.id.id_sign) + "|" + text(me, R.id.follow_num) + "|" + text(me, R.id.fans_num));
        assertTrue(await(5000, () -> ((ImageView) me.findViewById(R.id.level)).getDrawable() != null
                && ((ImageView) me.findViewById(R.id.level_anchor)).getDrawable() != null));
        assertEquals(str(R.string.proxy_application), text(me, R.id.tv_agent));
        tap(R.id.btn_agent);
        // The user has no phone, so the agent button asks to bind one instead of applying.
        assertEquals(str(R.string.please_bind_phone), toast());

        ViewPager banner = (ViewPager) ((ViewGroup) me.findViewById(R.id.banner)).getChildAt(0);
        assertTrue(await(5000, () -> banner.getChildCount() > 0));
        banner.getChildAt(0).performClick();
        web(server.host() + "/h5/promo_invite");
    }

    /**
     * isdaili drives the agent button. After the dialog is confirmed the server holds "2" and a
     * second tap shows in_review. With "1" the label becomes daili_text and a tap opens
     * AGENT_CENTER. With null nothing is started.
     */
    @Test public void aPhoneUserAppliesAsAgentOnce() {
        open(true);
        tap(R.id.btn_agent);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertTrue(await(5000, () -> str(R.string.submitted).equals(toast())));
        assertEquals("2", server.user(uid).getString("isdaili"));
        tap(R.id.btn_agent);
        assertEquals(str(R.string.in_review), toast());

        server.setIsdaili(uid, "1");
        main.pause().resume();
        assertTrue(await(5000, () -> text(me, R.id.tv_agent).equals(str(R.string.daili_text))));
        tap(R.id.btn_agent);
        web(HtmlConfig.AGENT_CENTER);

        server.setIsdaili(uid, null);   // no agent state: the button does nothing
        main.pause().resume();
        assertTrue(await(5000, () -> CommonAppConfig.getInstance().getUserBean().getIsdaili() == null));
        tap(R.id.btn_agent);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /**
     * Each entry is recorded as "name:target". The target is the started class's short name plus
     * any url extra, or for an implicit intent its action and data.
     */
    @Test public void menuItemsRouteByIdOrOpenTheirPage() {
        open(true);
        List<String> got = new ArrayList<>();
        for (int id : new int[]{R.id.recycler_view_1, R.id.recycler_view_2}) {
            RecyclerView list = me.findViewById(id);
            for (int p = 0; p < list.getChildCount(); p++) {
                settle(510);
                list.getChildAt(p).performClick();
                Intent i = shadowOf(a).getNextStartedActivity();
                // Drops the package part of the class name so only the short class name is kept.
                got.add(text(list.getChildAt(p), R.id.menu_name) + ":" + (i.getComponent() == null ? i.getAction() + " " + i.getDataString()
                        : i.getComponent().getShortClassName().replaceAll(".*\\.", "") + (i.hasExtra("url") ? " " + i.getStringExtra("url") : "")));
            }
        }
        String h = server.host() + "/h5/", web = "WebViewActivity " + h;
        assertEquals(List.of("我的收益:WithdrawalActivity", "我的钻石:ChargeActivity", "我的等级:" + web + "level?", "账户明细:MoneyRecordActivity",
                "每日任务:DailyTaskActivity", "我的家族:" + web + "family?", "三级分销:" + web + "distribut?",
                "下载中心:" + Intent.ACTION_VIEW + " " + h + "download?&uid=" + uid,   // the token stays in the app
                "设置:SettingActivity", "房间管理:RoomManageActivity", "帮助中心:" + web + "help?"), got);
        // The daily task and room admin screens are built directly, to check the lists behind
        // their menu entries.
        Activity tasks = Robolectric.buildActivity(DailyTaskActivity.class).setup().get();
        assertEquals("[已完成, 已完成, 未完成]", rows(tasks, R.id.recyclerView, R.id.tv_value).subList(0, 3).toString());
        Activity admins = Robolectric.buildActivity(RoomManageActivity.class).setup().get();
        assertEquals("[管理员阿青, 夜猫子]", rows(admins, R.id.recyclerView, R.id.tv_name).toString());

        // The header buttons open the same pages as the menu entries but without the trailing "?".
        tap(R.id.btn_level);
        web(h + "level");
        tap(R.id.btn_family);
        web(h + "family");
    }

    /**
     * The level entry is removed at index 2 of the first group and the family entry at index 0 of
     * the second. Both header buttons then show net_error and start nothing. The finally block
     * puts the entries back at the same indices.
     */
    @Test public void levelAndFamilyWithoutTheirMenuItemsShowTheNetworkError() {
        JSONArray menu = server.seed.getJSONArray("menu");
        Object level = menu.getJSONArray(0).remove(2), family = menu.getJSONArray(1).remove(0);
        try {
            open(false);
            for (int id : new int[]{R.id.btn_level, R.id.btn_family}) {
                // Cleared so the check reads this tap's toast and not an earlier one.
                ShadowToast.reset();
                tap(id);
                assertEquals(str(R.string.net_error), toast());
                assertNull(shadowOf(a).getNextStartedActivity());
            }
        } finally {
            menu.getJSONArray(0).add(2, level);
            menu.getJSONArray(1).add(0, family);
        }
    }

    @Test public void buttonsOpenPeopleMessagesAndPages() {
        open(true);
        tap(R.id.btn_follow);
        assertEquals("[主播小美, 阿杰聊球, 唱歌的猫, 老王钓鱼]", rows(open(a, FollowActivity.class).get(), R.id.crv_recycler, R.id.tv_name).toString());
        tap(R.id.btn_fans);
        assertEquals("[主播小美, 管理员阿青, 夜猫子]", rows(open(a, FansActivity.class).get(), R.id.crv_recycler, R.id.tv_name).toString());
        tap(R.id.btn_edit);
        Activity home = open(a, UserHomeActivity.class).get();
        assertTrue(await(5000, () -> text(home, R.id.tv_name).equals(text(me, R.id.name))));
        // 4 follows and 3 fans match the four and three names in the two lists above.
        assertEquals("4 关注/3 粉丝", text(home, R.id.tv_follow_num) + "/" + text(home, R.id.tv_fans_num));
        tap(R.id.btn_msg);
        // The chat list's first title is the same text as the tab's message preview.
        assertEquals(List.of(text(me, R.id.tv_message), "欢迎加入！新用户赠送1000钻石，祝您玩得开心。", "系统公告：绑定手机后可领取新人礼包。"),
                rows(open(a, ChatActivity.class).get(), R.id.crv_recycler, R.id.tv_title));

        tap(R.id.btn_kefu);
        web(server.host() + "/h5/kefu");
        tap(R.id.btn_tuiguang);
        web(HtmlConfig.POPULARIZE);
        tap(R.id.btn_shop);
        web(HtmlConfig.SHOP);
    }

    @Test public void editedProfileShowsWhenTheTabResumes() {
        open(false);
        tap(R.id.rlLeft);
        EditProfileActivity e = open(a, EditProfileActivity.class).get();
        assertEquals(text(me, R.id.name), text(e, R.id.et_name));
        type(e, R.id.et_name, "新名字");
        type(e, R.id.et_signature, "新签名");
        ((RadioButton) e.findViewById(R.id.rb_female)).setChecked(true);
        e.findViewById(R.id.btn_save).performClick();
        assertTrue(await(5000, e::isFinishing));
        main.pause().resume();
        assertTrue(await(5000, () -> text(me, R.id.name).equals("新名字")));
        assertEquals("新签名", text(me, R.id.id_sign));
        // The sex icon is checked by the drawable resource it was made from.
        assertEquals(R.drawable.ic_sex_female, shadowOf(((ImageView) me.findViewById(R.id.sex)).getDrawable()).getCreatedFromResId());
    }

    /**
     * The code button needs a phone first. The country is set through an activity result: the
     * second row of the country list becomes +852. The countdown polls record every distinct label
     * until the button is enabled again: 15s down to 1s is 15 labels, plus the restored
     * reg_get_code label, 16 in all, within the 18 s limit. A wrong code shows an error toast and
     * the right one finishes the screen.
     */
    @Test public void settingsLeadToBindingAPhone() {
        open(false);
        tap(R.id.btn_setting);
        Activity s = open(a, SettingActivity.class).get();
        s.findViewById(R.id.btn_account_safe).performClick();
        ActivityController<AccountSafeActivity> safe = open(s, AccountSafeActivity.class);
        assertEquals(str(R.string.scr_not_bound), text(safe.get(), R.id.tv_phone));
        safe.get().findViewById(R.id.btn_bind_phone).performClick();
        BindPhoneActivity b = open(safe.get(), BindPhoneActivity.class).get();
        TextView code = b.findViewById(R.id.btn_code);
        code.performClick();
        assertEquals(str(R.string.reg_input_phone), toast());

        b.findViewById(R.id.country_text).performClick();
        Intent pick = shadowOf(b).getNextStartedActivityForResult().intent;
        Activity cc = Robolectric.buildActivity(ChooseCountryActivity.class, pick).setup().get();
        assertEquals("中国香港", rows(cc, R.id.recyclerView, R.id.tv_title).get(1));
        ((RecyclerView) cc.findViewById(R.id.recyclerView)).getChildAt(1).performClick();
        // Hands the chooser's result back to the bind screen by hand, because the two activities
        // are built separately.
        shadowOf(b).receiveResult(pick, Activity.RESULT_OK, shadowOf(cc).getResultIntent());
        assertEquals("+852 中国香港", text(b, R.id.country_code) + " " + text(b, R.id.country_text));

        String phone = "139" + uid;
        type(b, R.id.input_phone_edit, phone);
        code.performClick();
        Set<String> seen = new LinkedHashSet<>();
        assertTrue(await(18000, () -> { seen.add(code.getText().toString()); return code.isEnabled(); }));
        assertTrue(toast(), toast().contains("123456"));
        assertTrue(seen.toString(), seen.containsAll(List.of("15s", "8s", "1s")) && seen.size() == 16);
        assertEquals(str(R.string.reg_get_code), code.getText().toString());

        type(b, R.id.code_edit, "654321");
        b.findViewById(R.id.btn_verify).performClick();
        assertTrue(await(5000, () -> "验证码错误".equals(toast())));
        type(b, R.id.code_edit, "123456");
        b.findViewById(R.id.btn_verify).performClick();
        assertTrue(await(5000, b::isFinishing));
        assertEquals(str(R.string.success_text), toast());
        safe.pause().resume();
        assertTrue(await(5000, () -> text(safe.get(), R.id.tv_phone).equals(phone)));
    }

    /**
     * Walks the view tree depth first and collects the indicator's tab titles in layout order.
     */
    private static void titles(View v, List<TextView> out) {
        if (v instanceof SimplePagerTitleView) out.add((TextView) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) titles(((ViewGroup) v).getChildAt(i), out);
    }

    /**
     * The pager's child order need not follow page order, so each tab's page is found by its
     * nameLevel text, which joins a fixed prefix to the tab's title. Each of the 7 pages must list
     * 12 perks.
     */
    @Test public void kingShowsSevenRankPagesOfTwelvePerks() {
        open(false);
        tap(R.id.btn_king);
        KingActivity k = open(a, KingActivity.class).get();
        ViewPager pager = k.findViewById(R.id.viewPager);
        List<TextView> tabs = new ArrayList<>();
        titles(k.findViewById(R.id.indcator), tabs);
        assertEquals(7, tabs.size());
        for (int i = 6; i >= 0; i--) {
            tabs.get(i).performClick();
            assertEquals(i, pager.getCurrentItem());
            View page = null;
            for (int c = 0; c < pager.getChildCount(); c++)
                if (text(pager.getChildAt(c), R.id.nameLevel).equals("贵族-" + tabs.get(i).getText())) page = pager.getChildAt(c);
            assertEquals(12, ((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        }
    }
}
