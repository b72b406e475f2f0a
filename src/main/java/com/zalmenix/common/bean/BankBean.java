/*
 * Public fields set directly by the JSON parser, with no accessors.
 */
package com.zalmenix.common.bean;

/** Receiving account of a bank-card or virtual-coin recharge channel (getPayCoin "list"). */
public class BankBean {
    /** Card number, or the wallet address for virtual coin. */
    public String bankno;
    public String name;
    /** Bank name. */
    public String bankare;
}
