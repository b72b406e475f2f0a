/*
 * Public fields set by the parser; checked is local state and defaults to false.
 */
package com.zalmenix.common.bean;

/** A top-level game class of the games tab (getQipai); checked marks the left menu's selection. */
public class QiPaiOne {
    public String id;
    public String name;
    public String icon;
    public boolean checked;
}
