package com.zalmenix.common.bean;

/** A socket message type (live goods) the app does not use yet. */
public class GoodsBean {
}
