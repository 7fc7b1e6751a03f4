// Part of the Play Billing stand-in (not a library class): the store's side. It knows no products
// and no purchases; only a test's own call adds them.
package com.android.billingclient.api;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public final class StandInStore {
    static final List<ProductDetails> products = new ArrayList<>();
    static final List<Purchase> inappPurchases = new ArrayList<>();
    static final List<Purchase> subsPurchases = new ArrayList<>();

    private StandInStore() {
    }

    public static synchronized void addProduct(String productJson) throws JSONException {
        products.add(new ProductDetails(productJson));
    }

    public static synchronized void addPurchase(String productType, String purchaseJson) throws JSONException {
        purchasesOf(productType).add(new Purchase(purchaseJson, ""));
    }

    public static synchronized void clear() {
        products.clear();
        inappPurchases.clear();
        subsPurchases.clear();
    }

    static List<Purchase> purchasesOf(String productType) {
        return BillingClient.ProductType.SUBS.equals(productType) ? subsPurchases : inappPurchases;
    }
}
