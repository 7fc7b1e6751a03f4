/*
 * Logs how confirmation of one purchase turned out: the result's numeric response code is turned
 * into its name and written to the debug log along with the purchase token.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import app.extensions.ExtensionsKt;

public final class PurchaseResultLogger {
    public final Purchase purchase;

    public PurchaseResultLogger(Purchase purchase) {
        this.purchase = purchase;
    }

    /**
     * Only writes the log line and takes no other action, whatever the response code.
     */
    public final void logPurchaseResult(BillingResult billingResult) {
        Purchase purchase = this.purchase;
        String code;
        // Codes -3 through 8 match the Play Billing BillingResponseCode constants, for example 7
        // gives ITEM_ALREADY_OWNED and 0 gives OK; any other value, such as 12, falls through to
        // UNKNOWN.
        switch (billingResult.getResponseCode()) {
            case -3:
                code = "SERVICE_TIMEOUT";
                break;
            case -2:
                code = "FEATURE_NOT_SUPPORTED";
                break;
            case -1:
                code = "SERVICE_DISCONNECTED";
                break;
            case 0:
                code = "OK";
                break;
            case 1:
                code = "USER_CANCELED";
                break;
            case 2:
                code = "SERVICE_UNAVAILABLE";
                break;
            case 3:
                code = "BILLING_UNAVAILABLE";
                break;
            case 4:
                code = "ITEM_UNAVAILABLE";
                break;
            case 5:
                code = "DEVELOPER_ERROR";
                break;
            case 6:
                code = "ERROR";
                break;
            case 7:
                code = "ITEM_ALREADY_OWNED";
                break;
            case 8:
                code = "ITEM_NOT_OWNED";
                break;
            default:
                code = "UNKNOWN";
                break;
        }
        // Logged under the "Billing" tag as roughly "confirm order: <token> result: <code name>".
        ExtensionsKt.logDebug("Billing", "确认订单：" + purchase.getPurchaseToken() + " 结果：" + code);
    }
}
