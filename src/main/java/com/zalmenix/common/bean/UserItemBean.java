/*
 * A mutable holder for one menu entry with a getter and setter per field; id is an int and reads 0
 * when unset, while name, thumb and href are text and stay null when unset.
 */
package com.zalmenix.common.bean;

/** An entry of the "me" menu (userInfo "list" groups): menu id, title, icon and page. */
public class UserItemBean {
    private int id;
    private String name;
    private String thumb;
    private String href;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getThumb() { return thumb; }
    public void setThumb(String thumb) { this.thumb = thumb; }
    public String getHref() { return href; }
    public void setHref(String href) { this.href = href; }
}
