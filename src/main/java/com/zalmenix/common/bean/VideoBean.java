/*
 * A mutable holder for one video entry, with a getter and setter per field. All six values are
 * kept as text, views and addtime included, so counting, sorting or showing a date needs parsing
 * first.
 */
package com.zalmenix.common.bean;

/** A short video (Gson both ways); isvip "1" = VIP only. */
public class VideoBean {
    private String thumb;
    private String href;
    private String isvip;
    private String title;
    private String addtime;
    private String views;

    public String getThumb() { return thumb; }
    public void setThumb(String thumb) { this.thumb = thumb; }
    public String getHref() { return href; }
    public void setHref(String href) { this.href = href; }
    public String getIsvip() { return isvip; }
    public void setIsvip(String isvip) { this.isvip = isvip; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getAddtime() { return addtime; }
    public void setAddtime(String addtime) { this.addtime = addtime; }
    public String getViews() { return views; }
    public void setViews(String views) { this.views = views; }
}
