/*
 * A mutable holder for one third-party game wallet, with a getter and setter per field and every
 * value kept as text. The biaoshi, type and code fields match by name the three arguments of
 * CommonHttpUtil.getThirdGameBalance, and setBalance is where a queried balance can be stored.
 */
package com.zalmenix.common.bean;

/** A third-party game wallet (getThirdGameBalanceList); balance "" until queried. */
public class ThirdGameBalanceBean {
    private String biaoshi;
    private String type;
    private String code;
    private String balance;
    private String icon;
    private String name;

    public String getBiaoshi() { return biaoshi; }
    public void setBiaoshi(String biaoshi) { this.biaoshi = biaoshi; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getBalance() { return balance; }
    public void setBalance(String balance) { this.balance = balance; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
