/*
 * Data holder for one countdown tick of a game, parsed from a socket message. The counters are
 * ints, so an absent field reads as 0. daojishi runs down from zhouqi; for example, 55 with a
 * zhouqi of 60 means five seconds of the period have passed.
 */
package com.zalmenix.common.bean;

/** A game's countdown pushed over the socket each second. */
public class GameInfoBean {
    /** The game's biaoshi. */
    private String caipiao;
    /** Seconds left in the period; counts down from zhouqi. */
    private int daojishi;
    /** Period length in seconds. */
    private int zhouqi;
    /** Current period number. */
    private String benqihao;

    public String getCaipiao() { return caipiao; }
    public void setCaipiao(String caipiao) { this.caipiao = caipiao; }
    public int getDaojishi() { return daojishi; }
    public void setDaojishi(int daojishi) { this.daojishi = daojishi; }
    public int getZhouqi() { return zhouqi; }
    public void setZhouqi(int zhouqi) { this.zhouqi = zhouqi; }
    public String getBenqihao() { return benqihao; }
    public void setBenqihao(String benqihao) { this.benqihao = benqihao; }
}
