/*
 * Data holder for a game's plays, parsed by fastjson through the setters. Every list starts empty,
 * so a response that lacks a field leaves an empty list instead of null. Callers can therefore
 * iterate the chips, draws and groups without a null check, unless a setter was given null.
 */
package com.zalmenix.common.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A lottery game's plays (getPlayMethod): amount chips, latest draws (sqkj[0] = newest) and the
 * play groups (each a non-empty list of options). Java, not Kotlin: fastjson 2 nests a Kotlin
 * class's List<List<Wanfa>> one level too deep.
 */
public class GamePlayInfo {
    private List<Coinimg> coinimg = new ArrayList<>();
    private List<LotteryResult> sqkj = new ArrayList<>();
    private List<List<Wanfa>> wanfa = new ArrayList<>();

    public List<Coinimg> getCoinimg() { return coinimg; }
    public void setCoinimg(List<Coinimg> coinimg) { this.coinimg = coinimg; }
    public List<LotteryResult> getSqkj() { return sqkj; }
    public void setSqkj(List<LotteryResult> sqkj) { this.sqkj = sqkj; }
    public List<List<Wanfa>> getWanfa() { return wanfa; }
    public void setWanfa(List<List<Wanfa>> wanfa) { this.wanfa = wanfa; }
}
