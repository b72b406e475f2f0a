/*
 * Holds a recharge option's id and amount, both as the server's strings, set through the setters
 * when parsed.
 */
package com.zalmenix.common.bean;

/** A recharge amount choice (money-list entry). */
public class CoinBean {
    private String id;
    private String money;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getMoney() { return money; }
    public void setMoney(String money) { this.money = money; }
}
