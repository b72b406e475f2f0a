/*
 * id is public so that subclasses and parsers can set it directly; getId only reads it.
 */
package com.zalmenix.common.bean;

/** A pay channel id (getBalance "paylist"); {@link PayMethod} extends it and reads the same public id. */
public class CoinPayBean {
    public String id;

    public String getId() { return id; }
}
