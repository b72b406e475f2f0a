/*
 * Data holder for one recharge agent, filled through setters by the JSON parser. contact may be an
 * account or a link, so the caller decides how to use it.
 */
package com.zalmenix.common.bean;

/** A recharge agent shown by the manual channel (getPayCoin "datalist"). */
public class FriendBean {
    private String name;
    private String avatar;
    /** How to reach the agent (an account or a link). */
    private String contact;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getContact() { return contact; }
    public void setContact(String contact) { this.contact = contact; }
}
