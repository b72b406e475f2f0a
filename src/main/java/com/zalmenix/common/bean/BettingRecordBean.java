/*
 * Plain data holder for one row of the betting record list, filled by Gson from the field names.
 * Every value is kept as the server's string, including amounts, status and time. No field has a
 * default, so anything missing from the JSON reads as null.
 */
package com.zalmenix.common.bean;

/** One of my lottery bets (tzRecord / allMyGameRecord; Gson). */
public class BettingRecordBean {
    private String id;
    private String gameName;
    /** Period number. */
    private String expect;
    /** Play group and the option bet on. */
    private String wanfaname;
    private String gameResult;
    private String money;
    /** "0" waiting for the draw, "1" won, "2" lost. */
    private String status;
    /** Amount won, "0" when none. */
    private String win;
    /** Unix seconds. */
    private String addtime;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getGameName() { return gameName; }
    public void setGameName(String gameName) { this.gameName = gameName; }
    public String getExpect() { return expect; }
    public void setExpect(String expect) { this.expect = expect; }
    public String getWanfaname() { return wanfaname; }
    public void setWanfaname(String wanfaname) { this.wanfaname = wanfaname; }
    public String getGameResult() { return gameResult; }
    public void setGameResult(String gameResult) { this.gameResult = gameResult; }
    public String getMoney() { return money; }
    public void setMoney(String money) { this.money = money; }
    /**
     * Status is a string, so callers must match "0", "1" or "2" exactly.
     */
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    /**
     * Returns the raw string. Code that shows winnings has to treat "0" as no win, rather than
     * expect null.
     */
    public String getWin() { return win; }
    public void setWin(String win) { this.win = win; }
    public String getAddtime() { return addtime; }
    public void setAddtime(String addtime) { this.addtime = addtime; }
}
