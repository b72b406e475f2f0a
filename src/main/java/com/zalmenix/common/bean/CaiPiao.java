/*
 * Public fields set by the JSON parser; biaoshi is kept exactly as the server gives it.
 */
package com.zalmenix.common.bean;

/** The lottery game a live room plays. */
public class CaiPiao {
    public String name;
    public String biaoshi;
}
