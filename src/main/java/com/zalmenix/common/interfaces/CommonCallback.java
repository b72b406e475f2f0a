/*
 * Abstract callback that hands one result of type T back to its caller.
 */
package com.zalmenix.common.interfaces;

/**
 * A one-value answer.
 */
public abstract class CommonCallback<T> {

    public abstract void callback(T bean);
}
