/*
 * Keeps the payment settings and the callback for one activity. Each setter overwrites one private
 * field, so the setters may be called in any order and the last call wins. No value is checked.
 * checkPayResult returns at once. release clears only the activity and the callback, so the
 * presenter stops referring to the screen, while the names, keys, ids, URL and balance stay as
 * they were set.
 */
package com.zalmenix.common.pay;

import androidx.fragment.app.FragmentActivity;

/**
 * Stand-in for the payment SDKs (Alipay / WeChat / PayPal billing services, not rebuilt): it keeps
 * the settings it is given and never pays. Its PayCallback is never fired, and it sends no
 * order requests (the "getAliOrder" / "getWxOrder" tags callers cancel stay unused).
 */
public class PayPresenter {

    /**
     * Held from construction until release sets it to null.
     */
    private FragmentActivity mActivity;
    private String mServiceNameAli;
    private String mServiceNameWx;
    private String mServiceNamePaypal;
    private String mAliCallbackUrl;
    /**
     * Cleared by release together with mActivity.
     */
    private PayCallback mPayCallback;
    /**
     * Stored exactly as given, with no range check.
     */
    private long mBalanceValue;
    private String mAliPartner;
    private String mAliSellerId;
    private String mAliPrivateKey;
    private String mWxAppID;

    public PayPresenter(FragmentActivity activity) {
        mActivity = activity;
    }

    public void setServiceNameAli(String serviceNameAli) {
        mServiceNameAli = serviceNameAli;
    }

    public void setServiceNameWx(String serviceNameWx) {
        mServiceNameWx = serviceNameWx;
    }

    public void setServiceNamePaypal(String serviceNamePaypal) {
        mServiceNamePaypal = serviceNamePaypal;
    }

    public void setAliCallbackUrl(String aliCallbackUrl) {
        mAliCallbackUrl = aliCallbackUrl;
    }

    public void setPayCallback(PayCallback payCallback) {
        mPayCallback = payCallback;
    }

    public void setBalanceValue(long balanceValue) {
        mBalanceValue = balanceValue;
    }

    public void setAliPartner(String aliPartner) {
        mAliPartner = aliPartner;
    }

    public void setAliSellerId(String aliSellerId) {
        mAliSellerId = aliSellerId;
    }

    public void setAliPrivateKey(String aliPrivateKey) {
        mAliPrivateKey = aliPrivateKey;
    }

    public void setWxAppID(String wxAppID) {
        mWxAppID = wxAppID;
    }

    /** No payment is ever made, so there is nothing to check. */
    public void checkPayResult() {
    }

    /**
     * The string settings and the balance are left in place, so an object reused after release
     * keeps them but has no activity.
     */
    public void release() {
        mActivity = null;
        mPayCallback = null;
    }
}
