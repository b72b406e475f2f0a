/*
 * Data holder for the body of a bet announcement, reached through PublicGameInfoBean.getCt. The
 * totals are kept as the server's strings, not as numbers.
 */
package com.zalmenix.common.bean;

import java.util.List;

/** Content of a bet announcement: the bets placed (one Wanfa2 each) and their totals. */
public class Ct {
    /**
     * Holds one entry per bet placed. It is null when the JSON has no wanfa field, because there
     * is no initializer.
     */
    private List<Wanfa2> wanfa;
    private String zhushu;
    private String allmoney;
    private String beishu;
    private String title;
    private String biaoshi;

    public List<Wanfa2> getWanfa() { return wanfa; }
    public void setWanfa(List<Wanfa2> wanfa) { this.wanfa = wanfa; }
    public String getZhushu() { return zhushu; }
    public void setZhushu(String zhushu) { this.zhushu = zhushu; }
    public String getAllmoney() { return allmoney; }
    public void setAllmoney(String allmoney) { this.allmoney = allmoney; }
    public String getBeishu() { return beishu; }
    public void setBeishu(String beishu) { this.beishu = beishu; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getBiaoshi() { return biaoshi; }
    public void setBiaoshi(String biaoshi) { this.biaoshi = biaoshi; }
}
