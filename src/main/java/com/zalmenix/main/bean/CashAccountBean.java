/*
 * Holds one withdrawal account as three plain fields (id, account text and an int kind), read and
 * written through getters and setters.
 */
package com.zalmenix.main.bean;

/** A withdrawal account (getCashAccountList); type 1, 2 or 3 = the three kinds WithdrawalMoneyActivity knows. */
public class CashAccountBean {
    private String id;
    private String account;
    private int type;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getAccount() { return account; }
    public void setAccount(String account) { this.account = account; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
}
