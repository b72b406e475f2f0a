/*
 * Data holder for one recharge order row, filled by Gson from the field names. addtime starts as
 * "0", so an order sent without a time still converts to a number, the epoch start. All other
 * fields are null when missing, and status and type are compared as strings.
 */
package com.zalmenix.common.bean;

/** A recharge order (getRechargeRecord; Gson). status "1" = paid; type "1".."10" = channel. */
public class RechargeRecordBean {
    private String coin;
    private String orderno;
    /** Unix seconds. */
    private String addtime = "0";
    private String status;
    private String type;

    public String getCoin() { return coin; }
    public void setCoin(String coin) { this.coin = coin; }
    public String getOrderno() { return orderno; }
    public void setOrderno(String orderno) { this.orderno = orderno; }
    public String getAddtime() { return addtime; }
    public void setAddtime(String addtime) { this.addtime = addtime; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
}
