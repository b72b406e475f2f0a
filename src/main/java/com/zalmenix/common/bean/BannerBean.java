/*
 * Holder for a banner, filled from JSON through its setters. The fields keep whatever strings the
 * server sent.
 */
package com.zalmenix.common.bean;

/** A banner image and the page it opens ("" for none). */
public class BannerBean {
    private String imageUrl;
    private String link;

    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }
}
