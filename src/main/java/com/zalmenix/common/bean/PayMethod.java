/*
 * Extends CoinPayBean so a channel can be used wherever a pay id is expected. moneylist holds this
 * channel's amounts and is null when absent.
 */
package com.zalmenix.common.bean;

import java.util.List;

/** A recharge channel or sub-channel; id is inherited from {@link CoinPayBean}. */
public class PayMethod extends CoinPayBean {
    public String name;
    public String paycode;
    public String qudaoid;
    public List<CoinBean> moneylist;
    /** Selection state of the channel pickers (not in JSON). */
    public boolean mChecked;
}
