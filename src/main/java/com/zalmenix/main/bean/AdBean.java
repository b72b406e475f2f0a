/*
 * Holds the image of one pop-up ad in a single string field.
 */
package com.zalmenix.main.bean;

/** A pop-up ad image (config "tanchuang"). */
public class AdBean {
    private String image;

    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
}
