/*
 * Reports the end of a payment as either success or failure, with no data.
 */
package com.zalmenix.common.pay;

public interface PayCallback {

    void onSuccess();

    void onFailed();
}
