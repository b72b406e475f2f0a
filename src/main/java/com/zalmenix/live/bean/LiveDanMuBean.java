package com.zalmenix.live.bean;

/** A socket message type the app does not use yet. */
public class LiveDanMuBean {
}
