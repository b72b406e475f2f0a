/*
 * Holds the app-wide session and settings. The uid and token live in SpUtil and are read afresh on
 * every call, while the user and the server config are held in memory on a single instance.
 * getInstance rebuilds that instance whenever CommonAppContext.sInstance is a different
 * application, so in-memory state never outlives its application. The user is loaded lazily from
 * the stored "userInfo" JSON. Until setConfig has run, answers drawn from the config fall back to
 * off, a default word or null.
 */
package com.zalmenix.common;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zalmenix.common.bean.ConfigBean;
import com.zalmenix.common.bean.LevelBean;
import com.zalmenix.common.bean.UserBean;
import com.zalmenix.common.utils.SpUtil;
import com.zalmenix.common.utils.WordUtil;

import java.util.List;

/**
 * Session (uid/token, kept in SpUtil), the logged-in user and the server config.
 */
public class CommonAppConfig {

    private static CommonAppConfig sInstance;

    /** The application this instance belongs to: a new one (a new process, each Robolectric test) starts empty. */
    private final CommonAppContext mApp;
    private UserBean mUserBean;
    private ConfigBean mConfig;

    private CommonAppConfig(CommonAppContext app) {
        mApp = app;
    }

    public static synchronized CommonAppConfig getInstance() {
        // A first call and a changed application both create a fresh instance. Before onCreate, a
        // null sInstance matches an instance built from null, so those early calls keep reusing it
        // until the real application appears.
        if (sInstance == null || sInstance.mApp != CommonAppContext.sInstance) {
            sInstance = new CommonAppConfig(CommonAppContext.sInstance);
        }
        return sInstance;
    }

    public String getUid() {
        return SpUtil.getInstance().getStringValue("uid");
    }

    public String getToken() {
        return SpUtil.getInstance().getStringValue("token");
    }

    public void setLoginInfo(String uid, String token) {
        SpUtil.getInstance().setStringValue("uid", uid);
        SpUtil.getInstance().setStringValue("token", token);
    }

    public boolean isLogin() {
        // Only the uid is checked, so a stored token without a uid counts as logged out.
        return !TextUtils.isEmpty(getUid());
    }

    /** The user of the last getBaseInfo; before that, the one stored under "userInfo"; null if none. */
    public UserBean getUserBean() {
        if (mUserBean == null) {
            String json = SpUtil.getInstance().getStringValue("userInfo");
            if (!TextUtils.isEmpty(json)) {
                // Parsed once and cached. Later changes to the stored JSON are not seen until the
                // instance is rebuilt or setUserBean replaces the cached user.
                mUserBean = JSON.parseObject(json, UserBean.class);
            }
        }
        return mUserBean;
    }

    public void setUserBean(UserBean userBean) {
        mUserBean = userBean;
    }

    public ConfigBean getConfig() {
        return mConfig;
    }

    public void setConfig(ConfigBean config) {
        mConfig = config;
    }

    /** No bound phone (also true while no user is known). */
    public boolean isTourist() {
        UserBean u = getUserBean();
        return u == null || TextUtils.isEmpty(u.getMobile());
    }

    public boolean isVip() {
        UserBean u = getUserBean();
        // Only the exact string "1" counts; a null user, a null vip or any other value is not VIP.
        return u != null && "1".equals(u.getVip());
    }

    public boolean getGameStatus() {
        return mConfig != null && "1".equals(mConfig.getGameSwitch());
    }

    public String getCoinName() {
        String name = mConfig != null ? mConfig.getNameCoin() : null;
        // Falls back to the diamonds string when no config is set or when nameCoin is null or
        // empty.
        return TextUtils.isEmpty(name) ? WordUtil.getString(R.string.diamonds) : name;
    }

    public LevelBean getLevel(String level) {
        return mConfig == null ? null : findLevel(mConfig.getLevel(), level);
    }

    public LevelBean getAnchorLevel(String level) {
        return mConfig == null ? null : findLevel(mConfig.getLevelanchor(), level);
    }

    private static LevelBean findLevel(List<LevelBean> list, String level) {
        if (list != null) {
            for (LevelBean bean : list) {
                // TextUtils.equals is null-safe, and the first bean whose level string matches
                // wins. For example, levels "1", "2", "3" and a lookup of "3" return the third
                // bean, while a lookup of "4" falls through to null.
                if (TextUtils.equals(bean.getLevel(), level)) {
                    return bean;
                }
            }
        }
        return null;
    }
}
