// Stand-in for Play Billing's com.android.billingclient.api.BillingResult (library not served).
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;

    /**
     * Only a code here; the library's result also carries a debug message.
     */
    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
