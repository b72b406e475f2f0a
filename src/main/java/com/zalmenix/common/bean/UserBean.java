/*
 * A mutable holder for one user's profile, with a getter and setter per field. Every field but sex
 * is text, counts such as follows and fans included, so numeric use must parse them first. Flags
 * such as vip and isdaili are compared as strings, so callers test them against "1" and not
 * against a number.
 */
package com.zalmenix.common.bean;

/**
 * A user (getBaseInfo, user lists). mobile "" = tourist; vip "1" = VIP; isdaili "0" none, "1" agent,
 * "2" applied; level / levelAnchor are LevelBean ids; coin is an integer string.
 */
public class UserBean {
    private String id;
    private String userNiceName;
    private String avatar;
    /**
     * An int, unlike every other field, so an absent value reads 0 rather than null.
     */
    private int sex;
    private String signature;
    private String level;
    private String levelAnchor;
    private String liangNameTip;
    private String follows;
    private String fans;
    private String isdaili;
    /**
     * The tourist test is against "", so a null mobile is not the same as an empty one.
     */
    private String mobile;
    private String vip;
    /**
     * Text, so adding to or comparing balances means parsing it as an integer first.
     */
    private String coin;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getUserNiceName() { return userNiceName; }
    public void setUserNiceName(String userNiceName) { this.userNiceName = userNiceName; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public int getSex() { return sex; }
    public void setSex(int sex) { this.sex = sex; }
    public String getSignature() { return signature; }
    public void setSignature(String signature) { this.signature = signature; }
    public String getLevel() { return level; }
    public void setLevel(String level) { this.level = level; }
    public String getLevelAnchor() { return levelAnchor; }
    public void setLevelAnchor(String levelAnchor) { this.levelAnchor = levelAnchor; }
    public String getLiangNameTip() { return liangNameTip; }
    public void setLiangNameTip(String liangNameTip) { this.liangNameTip = liangNameTip; }
    public String getFollows() { return follows; }
    public void setFollows(String follows) { this.follows = follows; }
    public String getFans() { return fans; }
    public void setFans(String fans) { this.fans = fans; }
    public String getIsdaili() { return isdaili; }
    public void setIsdaili(String isdaili) { this.isdaili = isdaili; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getVip() { return vip; }
    public void setVip(String vip) { this.vip = vip; }
    public String getCoin() { return coin; }
    public void setCoin(String coin) { this.coin = coin; }
}
