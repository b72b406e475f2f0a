/*
 * Data holder for one account change row, filled by Gson from the field names. action, totalcoin
 * and type stay the server's strings, and with no defaults a missing field is null.
 */
package com.zalmenix.common.bean;

/** An account change (getMoneyDetails; Gson). */
public class MoneyRecordBean {
    private String action;
    private String totalcoin;
    private String type;

    public String getAction() { return action; }
    public void setAction(String action) { this.action = action; }
    public String getTotalcoin() { return totalcoin; }
    public void setTotalcoin(String totalcoin) { this.totalcoin = totalcoin; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
}
