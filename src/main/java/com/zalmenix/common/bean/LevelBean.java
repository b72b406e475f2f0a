/*
 * Data holder for one level entry. CommonAppConfig finds an entry by comparing level as a string,
 * so "3" and "03" count as different levels.
 */
package com.zalmenix.common.bean;

/** A user or anchor level (config "level" / "levelanchor"): its level number and badge image. */
public class LevelBean {
    private String level;
    private String thumb;

    public String getLevel() { return level; }
    public void setLevel(String level) { this.level = level; }
    public String getThumb() { return thumb; }
    public void setThumb(String thumb) { this.thumb = thumb; }
}
