/*
 * Data holder for one live room in the room lists, filled through setters. type starts as "0", so
 * a room built without a type is treated as normal until a value is set.
 */
package com.zalmenix.common.bean;

/**
 * A live room. uid "-100" marks the "no followed rooms" placeholder row. type: "0" normal,
 * "1" password, "2" paid, "3" charged per minute (typeVal = the price).
 */
public class LiveBean {
    /**
     * uid is compared as a string, so the placeholder check must match "-100" exactly.
     */
    private String uid;
    private String thumb;
    private String userNiceName;
    private String nums;
    private String city;
    private String type = "0";
    private String typeVal;
    /**
     * The room's lottery game; it is null when the JSON has no caipiao object.
     */
    private CaiPiao caipiao;

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getThumb() { return thumb; }
    public void setThumb(String thumb) { this.thumb = thumb; }
    public String getUserNiceName() { return userNiceName; }
    public void setUserNiceName(String userNiceName) { this.userNiceName = userNiceName; }
    public String getNums() { return nums; }
    public void setNums(String nums) { this.nums = nums; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getTypeVal() { return typeVal; }
    public void setTypeVal(String typeVal) { this.typeVal = typeVal; }
    public CaiPiao getCaipiao() { return caipiao; }
    public void setCaipiao(CaiPiao caipiao) { this.caipiao = caipiao; }
}
