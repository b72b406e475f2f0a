/*
 * Public fields with no accessors; icon and iconEd are separate resource ids.
 */
package com.zalmenix.common.bean;

/** A privilege cell of the noble page: icons (mipmap ids, 0 for none) and two text lines. */
public class KingItemBean {
    public int icon;
    public int iconEd;
    public String title1;
    public String title2;
}
