/*
 * Carries the new balance as text, fixed when the event is built and returned unchanged by
 * getCoin.
 */
package com.zalmenix.common.event;

/**
 * EventBus: my coin balance changed.
 */
public class CoinChangeEvent {

    private final String mCoin;

    public CoinChangeEvent(String coin) {
        mCoin = coin;
    }

    public String getCoin() {
        return mCoin;
    }
}
