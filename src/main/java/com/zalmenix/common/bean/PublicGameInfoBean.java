/*
 * Data holder for a chat announcement parsed from the socket. msgtype tells a bet announcement
 * apart from other messages. ct is null when the message carries no bets.
 */
package com.zalmenix.common.bean;

/** A bet announcement for the live room chat: msgStr is the line to show, ct the bets. */
public class PublicGameInfoBean {
    private Ct ct;
    /** "SystemNot" for bet announcements. */
    private String msgtype;
    private String uname;
    private String msgStr;

    public Ct getCt() { return ct; }
    public void setCt(Ct ct) { this.ct = ct; }
    public String getMsgtype() { return msgtype; }
    public void setMsgtype(String msgtype) { this.msgtype = msgtype; }
    public String getUname() { return uname; }
    public void setUname(String uname) { this.uname = uname; }
    public String getMsgStr() { return msgStr; }
    public void setMsgStr(String msgStr) { this.msgStr = msgStr; }
}
