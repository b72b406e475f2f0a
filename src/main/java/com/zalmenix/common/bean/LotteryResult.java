/*
 * Data holder for one draw. Both fields start as "", so a missing value reads as empty. Splitting
 * an empty opencode on commas still gives one empty element, not none.
 */
package com.zalmenix.common.bean;

/** A draw: period number and the drawn numbers, comma separated ("3,7,1"). */
public class LotteryResult {
    private String expect = "";
    private String opencode = "";

    public String getExpect() { return expect; }
    public void setExpect(String expect) { this.expect = expect; }
    public String getOpencode() { return opencode; }
    public void setOpencode(String opencode) { this.opencode = opencode; }
}
