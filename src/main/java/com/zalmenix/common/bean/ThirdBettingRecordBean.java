/*
 * A mutable holder for one row of a third-party game record list, with a getter and setter per
 * field. Every value is kept as the reply's text, amounts and time included, so any sum or
 * comparison must parse it first.
 */
package com.zalmenix.common.bean;

/** One of my third-party game records (allThirdGameRecord; Gson). */
public class ThirdBettingRecordBean {
    private String gameName;
    private String bet;
    /** Amount won, "0" when none. */
    private String win;
    /** Unix seconds. */
    private String addtime;

    public String getGameName() { return gameName; }
    public void setGameName(String gameName) { this.gameName = gameName; }
    public String getBet() { return bet; }
    public void setBet(String bet) { this.bet = bet; }
    public String getWin() { return win; }
    public void setWin(String win) { this.win = win; }
    public String getAddtime() { return addtime; }
    public void setAddtime(String addtime) { this.addtime = addtime; }
}
