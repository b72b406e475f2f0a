/*
 * Data holder for one history row, filled by Gson from the field names. Unlike LotteryResult,
 * these fields have no defaults, so a missing value is null. addtime must be multiplied by 1000
 * before it is used as a Java millisecond time.
 */
package com.zalmenix.common.bean;

/** A row of a game's draw history (lotteryHistory; Gson). */
public class LotteryResultBean {
    private String expect;
    /** Drawn numbers, comma separated. */
    private String opencode;
    /** Unix seconds. */
    private String addtime;

    public String getExpect() { return expect; }
    public void setExpect(String expect) { this.expect = expect; }
    public String getOpencode() { return opencode; }
    public void setOpencode(String opencode) { this.opencode = opencode; }
    public String getAddtime() { return addtime; }
    public void setAddtime(String addtime) { this.addtime = addtime; }
}
