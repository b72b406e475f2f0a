/*
 * Data holder for the server config, filled by the JSON parser and stored through
 * CommonAppConfig.setConfig. CommonAppConfig reads gameSwitch, nameCoin and the two level lists
 * from it. The two JSON-text fields stay unparsed strings, so whoever reads them has to parse
 * them.
 */
package com.zalmenix.common.bean;

import java.util.List;

/**
 * The app config (Common.getConfig). videoClass and tanchuang are JSON array texts ({id,name} /
 * AdBean), gameSwitch "1" = games on, nameCoin = coin name, tanchuang_text = ad HTML ("" none).
 */
public class ConfigBean {
    private String videoClass;
    private String gameSwitch;
    private String nameCoin;
    /**
     * CommonAppConfig.getLevel searches this list in order, and the first matching level string
     * wins. A null list makes every lookup return null.
     */
    private List<LevelBean> level;
    /**
     * getAnchorLevel runs the same search over this list.
     */
    private List<LevelBean> levelanchor;
    private String tanchuang;
    private String tanchuang_text;
    private String homeNotice;
    private String chargeNotice;

    public String getVideoClass() { return videoClass; }
    public void setVideoClass(String videoClass) { this.videoClass = videoClass; }
    /**
     * CommonAppConfig.getGameStatus treats only the exact string "1" as on; null or any other
     * value means off.
     */
    public String getGameSwitch() { return gameSwitch; }
    public void setGameSwitch(String gameSwitch) { this.gameSwitch = gameSwitch; }
    public String getNameCoin() { return nameCoin; }
    public void setNameCoin(String nameCoin) { this.nameCoin = nameCoin; }
    public List<LevelBean> getLevel() { return level; }
    public void setLevel(List<LevelBean> level) { this.level = level; }
    public List<LevelBean> getLevelanchor() { return levelanchor; }
    public void setLevelanchor(List<LevelBean> levelanchor) { this.levelanchor = levelanchor; }
    public String getTanchuang() { return tanchuang; }
    public void setTanchuang(String tanchuang) { this.tanchuang = tanchuang; }
    public String getTanchuang_text() { return tanchuang_text; }
    public void setTanchuang_text(String tanchuang_text) { this.tanchuang_text = tanchuang_text; }
    public String getHomeNotice() { return homeNotice; }
    public void setHomeNotice(String homeNotice) { this.homeNotice = homeNotice; }
    public String getChargeNotice() { return chargeNotice; }
    public void setChargeNotice(String chargeNotice) { this.chargeNotice = chargeNotice; }
}
