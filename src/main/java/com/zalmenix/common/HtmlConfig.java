/*
 * Builds the app's page URLs once, when the class is first loaded, by joining the host string with
 * the /h5/ path. Because H5 reads CommonAppContext.sInstance, this class must not be loaded before
 * the application's onCreate has run.
 */
package com.zalmenix.common;

/**
 * The app's web pages, all on the API host (R.string.host).
 */
public class HtmlConfig {

    private static final String H5 = CommonAppContext.sInstance.getString(R.string.host) + "/h5/";

    public static final String SHOP = H5 + "shop";
    public static final String CHARGE_PRIVCAY = H5 + "charge_privacy";
    public static final String ALI_PAY_COIN_URL = H5 + "ali_notify";
    public static final String AGENT_CENTER = H5 + "agent";
    public static final String POPULARIZE = H5 + "popularize";
    /** Customer service; replaced by the server's "kefuurl" once MainMeViewHolder has asked for it. */
    public static String KEFU = H5 + "kefu";
}
