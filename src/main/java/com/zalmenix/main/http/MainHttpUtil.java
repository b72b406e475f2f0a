/*
 * Wraps the server's Main.* endpoints as static calls that all go through post. post prefixes the
 * endpoint name and passes the tag and the name/value arguments to the shared HttpClient. Most
 * methods hand the caller's HttpCallback straight through; getBaseInfo and recycleData wrap it,
 * turning the reply into a UserBean or a plain status code.
 */
package com.zalmenix.main.http;

import com.alibaba.fastjson.JSON;
import com.zalmenix.common.CommonAppConfig;
import com.zalmenix.common.bean.UserBean;
import com.zalmenix.common.http.HttpCallback;
import com.zalmenix.common.http.HttpClient;
import com.zalmenix.common.interfaces.CommonCallback;
import com.zalmenix.common.utils.SpUtil;

/**
 * Main.* calls. Each is sent with the tag its callers cancel (the method name where none does);
 * cancel reaches every util's requests.
 */
public class MainHttpUtil {

    /**
     * nameValuePairs alternates names and values, as in "touid", touid, "page", page.
     */
    private static void post(String method, String tag, HttpCallback cb, Object... nameValuePairs) {
        HttpClient.getInstance().post("Main." + method, tag, cb, nameValuePairs);
    }

    /**
     * Drops requests sent under tag, so their callbacks do not run. The tag must match the one
     * given to post, e.g. GAME_TRANS for comeOrOut instead of its method name.
     */
    public static void cancel(String tag) {
        HttpClient.getInstance().cancel(tag);
    }

    /**
     * My user: refreshes CommonAppConfig's user, stores its JSON (with the menu "list") under
     * SpUtil "userInfo", then calls back with it. Nothing is called back on failure.
     */
    public static void getBaseInfo(CommonCallback<UserBean> cb) {
        post("getBaseInfo", "getBaseInfo", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A non-zero code or an empty info leaves the stored user untouched. The user is
                // set in CommonAppConfig before the callback runs, so cb can already read it
                // there.
                if (code == 0 && info.length > 0) {
                    UserBean bean = JSON.parseObject(info[0], UserBean.class);
                    CommonAppConfig.getInstance().setUserBean(bean);
                    // Stores info[0] as received, not the parsed bean, so fields the bean does not
                    // map are kept in storage too.
                    SpUtil.getInstance().setStringValue("userInfo", info[0]);
                    if (cb != null) {
                        cb.callback(bean);
                    }
                }
            }
        });
    }

    public static void getRecommendVideoList(int page, HttpCallback cb) {
        post("getRecommendVideoList", "GET_RECOMMEND_VIDEO_LIST", cb, "page", page);
    }

    /** Calls back with the reply's code, or -1 when the request fails. */
    public static void recycleData(CommonCallback<Integer> cb) {
        post("recycleData", "recycleData", new HttpCallback() {
            // Set by onSuccess, which runs before onFinish, so that onFinish can tell a reply from
            // a failure that only finishes.
            private boolean mAnswered;

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                mAnswered = true;
                // cb is called without a null check, so callers must pass one. Any code is passed
                // on, not only 0.
                cb.callback(code);
            }

            @Override
            public void onFinish() {
                if (!mAnswered) {
                    cb.callback(-1);
                }
            }
        });
    }

    /** establish "0" moves amount into the game, "1" out of it. */
    public static void comeOrOut(String amount, String establish, String biaoshi, HttpCallback cb) {
        post("comeOrOut", "GAME_TRANS", cb, "amount", amount, "establish", establish, "biaoshi", biaoshi);
    }

    public static void addCashAccount(String account, String name, String bank, int type, HttpCallback cb) {
        post("addCashAccount", "addCashAccount", cb, "account", account, "name", name, "bank", bank, "type", type);
    }

    public static void deleteCashAccount(String accountId, HttpCallback cb) {
        post("deleteCashAccount", "deleteCashAccount", cb, "accountId", accountId);
    }

    public static void bindPhone(String phone, String code, HttpCallback cb) {
        post("bindPhone", "bindPhone", cb, "phone", phone, "code", code);
    }

    public static void getCode(String phone, String countryCode, HttpCallback cb) {
        post("getCode", "GET_BIND_CODE", cb, "phone", phone, "countryCode", countryCode);
    }

    public static void getProfit(HttpCallback cb) {
        post("getProfit", "getProfit", cb);
    }

    public static void getCashAccountList(HttpCallback cb) {
        // Tagged GetUserAccountList, not with the method name.
        post("getCashAccountList", "GetUserAccountList", cb);
    }

    public static void doCash(String amount, String accountId, HttpCallback cb) {
        post("doCash", "doCash", cb, "amount", amount, "accountId", accountId);
    }

    public static void getClassfyGame3(HttpCallback cb) {
        post("getClassfyGame3", "getClassfyGame3", cb);
    }

    public static void getFollowList(String touid, int page, HttpCallback cb) {
        post("getFollowList", "getFollowList", cb, "touid", touid, "page", page);
    }

    public static void getFansList(String touid, int page, HttpCallback cb) {
        post("getFansList", "getFansList", cb, "touid", touid, "page", page);
    }

    public static void getUserHome(String touid, HttpCallback cb) {
        post("getUserHome", "getUserHome", cb, "touid", touid);
    }

    public static void updateUserInfo(String userNiceName, String signature, int sex, HttpCallback cb) {
        post("updateUserInfo", "updateUserInfo", cb, "userNiceName", userNiceName, "signature", signature, "sex", sex);
    }

    public static void getDailyTask(HttpCallback cb) {
        post("getDailyTask", "getDailyTask", cb);
    }
}
