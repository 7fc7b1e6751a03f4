// Stand-in for Play Billing's com.android.billingclient.api.BillingClient (5+ API, not served).
// It connects, answers from StandInStore (empty unless a test fills it) and never takes a payment:
// a purchase flow that starts ends with the user cancelled. Answers come on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
    }

    /**
     * The context is ignored here; the real client uses it to bind to the Google Play service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener listener) {
        // Ready is set at once and setup always reports OK. The real client connects
        // asynchronously, can fail, and may later call onBillingServiceDisconnected, which this
        // stub never calls.
        ready = true;
        post(() -> listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        if (!ready) {
            post(() -> listener.onProductDetailsResponse(disconnected(), new ArrayList<>()));
            return;
        }
        List<ProductDetails> found = new ArrayList<>();
        synchronized (StandInStore.class) {
            for (QueryProductDetailsParams.Product wanted : params.productList) {
                for (ProductDetails product : StandInStore.products) {
                    if (product.getProductId().equals(wanted.productId) && product.getProductType().equals(wanted.productType)) {
                        found.add(product);
                    }
                }
            }
        }
        post(() -> listener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), found));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        if (!ready) {
            post(() -> listener.onQueryPurchasesResponse(disconnected(), new ArrayList<>()));
            return;
        }
        List<Purchase> found;
        synchronized (StandInStore.class) {
            found = new ArrayList<>(StandInStore.purchasesOf(params.productType));
        }
        post(() -> listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), found));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        boolean owned = false;
        synchronized (StandInStore.class) {
            // Ownership is looked up in StandInStore's lists rather than asked of the Play
            // service.
            for (Purchase purchase : StandInStore.inappPurchases) owned |= purchase.getPurchaseToken().equals(params.purchaseToken);
            for (Purchase purchase : StandInStore.subsPurchases) owned |= purchase.getPurchaseToken().equals(params.purchaseToken);
        }
        BillingResult billingResult = !ready ? disconnected()
                : owned ? new BillingResult(BillingResponseCode.OK) : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED);
        post(() -> listener.onAcknowledgePurchaseResponse(billingResult));
    }

    /** Not ready: fails at once, as the library does. Otherwise the flow "starts" and the user cancels it. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            BillingResult billingResult = disconnected();
            purchasesUpdatedListener.onPurchasesUpdated(billingResult, null);
            return billingResult;
        }
        post(() -> purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null));
        return new BillingResult(BillingResponseCode.OK);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static BillingResult disconnected() {
        return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED);
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing here; the real builder records that pending purchases are allowed.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            return new BillingClient(listener);
        }
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_NOT_OWNED = 8;
    }
}
