/*
 * Data holder for one activity banner, as parsed from the server. HuodongAdapter shows the image
 * and both times as given, and passes url on a tap, ignoring the tap when url is null.
 */
package com.zalmenix.common.bean;

/** An activity banner (getActiveSByType): image, time span and the page it opens. */
public class ActiveBean {
    private String image;
    private String begintime;
    private String endtime;
    private String url;

    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getBegintime() { return begintime; }
    public void setBegintime(String begintime) { this.begintime = begintime; }
    public String getEndtime() { return endtime; }
    public void setEndtime(String endtime) { this.endtime = endtime; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
