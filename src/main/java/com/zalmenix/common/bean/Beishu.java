/*
 * Keeps the multiplier as the server's text, not as a number.
 */
package com.zalmenix.common.bean;

/** A bet multiplier offered by getBeishu; value is an integer string. */
public class Beishu {
    private String value;

    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
}
