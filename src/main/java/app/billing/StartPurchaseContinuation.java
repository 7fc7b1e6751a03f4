package app.billing;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzm;
import com.google.android.gms.internal.play_billing.zzu;
import com.google.android.gms.internal.play_billing.zzz;

import e.b.a.a.b0;

import app.rating.CoroutineUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

/**
 * Suspend body that builds billing flow parameters for one product and launches the purchase UI,
 * returning whether the flow started.
 */
@DebugMetadata(c = "com.library.billing.Billing$startPurchase$2", f = "Billing.kt", l = {}, m = "invokeSuspend")
public final class StartPurchaseContinuation extends SuspendLambda implements Function1 {
    public final d.m.c.o activity;
    public final ProductDetails productDetails;
    public final e.b.a.a.p purchaseListener;

    public StartPurchaseContinuation(d.m.c.o activity, ProductDetails productDetails, e.b.a.a.p purchaseListener, Continuation<? super StartPurchaseContinuation> continuation) {
        super(1, (Continuation) continuation);
        this.activity = activity;
        this.productDetails = productDetails;
        this.purchaseListener = purchaseListener;
    }

    @Override
    public Object invoke(Object continuation) {
        // Each invocation runs a fresh copy, so captured state is never shared between calls.
        return new StartPurchaseContinuation(this.activity, this.productDetails, this.purchaseListener, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        Billing billing = Billing.INSTANCE;
        d.m.c.o activity = this.activity;
        ProductDetails productDetails = this.productDetails;
        e.b.a.a.p purchaseListener = this.purchaseListener;

        // Only the first subscription offer is used; a one-time product has no offer list and no
        // offer token.
        List offerDetailsList = productDetails.g;
        ProductDetails.SubscriptionOfferDetails offerDetails;
        String offerToken;
        // An empty non-null offer list would throw here, since get(0) runs before the null check.
        if (offerDetailsList != null && (offerDetails = (ProductDetails.SubscriptionOfferDetails) offerDetailsList.get(0)) != null) {
            offerToken = offerDetails.a;
        } else {
            offerToken = null;
        }

        BillingFlowParams.ProductDetailsParams.Builder builder = new BillingFlowParams.ProductDetailsParams.Builder();
        builder.a = productDetails;
        // The one-time offer token is set first, and a subscription offer token overrides it.
        if (productDetails.a() != null) {
            Objects.requireNonNull(productDetails.a());
            builder.b = productDetails.a().b;
        }
        if (offerToken != null) {
            builder.b = offerToken;
        }
        // Both checks throw when the product or its offer token is missing.
        zzm.zzc(builder.a, "ProductDetails is required for constructing ProductDetailsParams.");
        zzm.zzc(builder.b, "offerToken is required for constructing ProductDetailsParams.");
        List singleParamsList = CoroutineUtils.listOf(new BillingFlowParams.ProductDetailsParams(builder));
        ArrayList paramsList = new ArrayList<>(singleParamsList);
        boolean hasProducts = !paramsList.isEmpty();
        if (!hasProducts) {
            throw new IllegalArgumentException("Details of the products must be provided.");
        }
        BillingFlowParams.ProductDetailsParams firstParams = (BillingFlowParams.ProductDetailsParams) paramsList.get(0);
        for (int i = 0; i < paramsList.size(); i++) {
            BillingFlowParams.ProductDetailsParams params = (BillingFlowParams.ProductDetailsParams) paramsList.get(i);
            if (params == null) {
                throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
            }
            // Products must share one type, except that play_pass_subs may be mixed in.
            if (i != 0 && !params.a.d.equals(firstParams.a.d) && !params.a.d.equals("play_pass_subs")) {
                throw new IllegalArgumentException("All products should have same ProductType.");
            }
        }
        String packageName = firstParams.a.b();
        for (BillingFlowParams.ProductDetailsParams params : (ArrayList<BillingFlowParams.ProductDetailsParams>) paramsList) {
            // Package names must match unless either side is play_pass_subs.
            if (!firstParams.a.d.equals("play_pass_subs") && !params.a.d.equals("play_pass_subs") && !packageName.equals(params.a.b())) {
                throw new IllegalArgumentException("All products must have the same package name.");
            }
        }
        BillingFlowParams flowParams = new BillingFlowParams();
        // Set only when the first product has a non-empty package name; this flag later counts as
        // an extra parameter.
        flowParams.a = hasProducts && !((BillingFlowParams.ProductDetailsParams) paramsList.get(0)).a.b().isEmpty();
        flowParams.b = null;
        flowParams.c = null;
        // Both values are always null here, so neither flag is ever set and the exception cannot
        // be thrown.
        boolean hasOldPurchase = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null));
        boolean hasExternalTransactionId = !TextUtils.isEmpty(null);
        if (hasOldPurchase && hasExternalTransactionId) {
            throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
        }
        BillingFlowParams.SubscriptionUpdateParams updateParams = new BillingFlowParams.SubscriptionUpdateParams();
        updateParams.a = null;
        updateParams.b = 0;
        flowParams.d = updateParams;
        flowParams.f = new ArrayList<>();
        flowParams.g = false;
        flowParams.e = zzu.zzk(paramsList);

        // Launches the billing flow on the client's implementation directly
        BillingClientImpl client = (BillingClientImpl) Billing.billingClient;
        BillingResult billingResult;
        // A client that is not ready fails at once with a stored result, without launching
        // anything.
        if (!client.a()) {
            billingResult = b0.j;
            client.c(billingResult);
        } else {
            ArrayList skuDetailsList = new ArrayList<>();
            skuDetailsList.addAll(flowParams.f);
            List productDetailsParamsList = flowParams.e;
            SkuDetails skuDetails = (SkuDetails) zzz.zza(skuDetailsList, null);
            BillingFlowParams.ProductDetailsParams launchParams = (BillingFlowParams.ProductDetailsParams) zzz.zza(productDetailsParamsList, null);
            if (skuDetails != null) {
                throw null;
            }
            ProductDetails launchDetails = launchParams.a;
            String productId = launchDetails.c;
            String productType = launchDetails.d;
            // Subscriptions need client support for subscriptions; each unsupported feature
            // returns its own stored result.
            if (productType.equals("subs") && !client.h) {
                zzb.zzo("BillingClient", "Current client doesn't support subscriptions.");
                billingResult = b0.l;
                client.c(billingResult);
            } else if (!(flowParams.b == null && flowParams.c == null && flowParams.d.b == 0 && !flowParams.a && !flowParams.g) && !client.k) {
                zzb.zzo("BillingClient", "Current client doesn't support extra params for buy intent.");
                billingResult = b0.f;
                client.c(billingResult);
            } else if (skuDetailsList.size() > 1 && !client.q) {
                zzb.zzo("BillingClient", "Current client doesn't support multi-item purchases.");
                billingResult = b0.p;
                client.c(billingResult);
            } else if (!productDetailsParamsList.isEmpty() && !client.r) {
                zzb.zzo("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                billingResult = b0.r;
                client.c(billingResult);
            } else {
                // A labelled block allows leaving early with a result once the offer-token
                // capability check fails.
                launchFlow:
                {
                    Future future;
                    if (client.k) {
                        Bundle bundle = zzb.zzf(flowParams, client.m, client.s, client.t, client.b);
                        if (!skuDetailsList.isEmpty()) {
                            ArrayList<String> skuDetailsTokens = new ArrayList<>();
                            new ArrayList<>();
                            new ArrayList<>();
                            new ArrayList<>();
                            new ArrayList<>();
                            Iterator iterator = skuDetailsList.iterator();
                            if (iterator.hasNext()) {
                                Objects.requireNonNull((SkuDetails) iterator.next());
                                throw null;
                            }
                            if (!skuDetailsTokens.isEmpty()) {
                                bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                            }
                            if (skuDetailsList.size() > 1) {
                                ArrayList<String> additionalSkus = new ArrayList<>(skuDetailsList.size() - 1);
                                ArrayList<String> additionalSkuTypes = new ArrayList<>(skuDetailsList.size() - 1);
                                if (1 < skuDetailsList.size()) {
                                    Objects.requireNonNull((SkuDetails) skuDetailsList.get(1));
                                    throw null;
                                }
                                bundle.putStringArrayList("additionalSkus", additionalSkus);
                                bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                            }
                        } else {
                            ArrayList<String> additionalSkus = new ArrayList<>(productDetailsParamsList.size() - 1);
                            ArrayList<String> additionalSkuTypes = new ArrayList<>(productDetailsParamsList.size() - 1);
                            ArrayList<String> skuDetailsTokens = new ArrayList<>();
                            ArrayList<String> offerIdTokens = new ArrayList<>();
                            // Tokens and offer ids are collected for every product, but
                            // additionalSkus skips index 0, which is the main product.
                            for (int index = 0; index < productDetailsParamsList.size(); index++) {
                                BillingFlowParams.ProductDetailsParams params = (BillingFlowParams.ProductDetailsParams) productDetailsParamsList.get(index);
                                ProductDetails details = params.a;
                                if (!details.f.isEmpty()) {
                                    skuDetailsTokens.add(details.f);
                                }
                                offerIdTokens.add(params.b);
                                if (index > 0) {
                                    additionalSkus.add(((BillingFlowParams.ProductDetailsParams) productDetailsParamsList.get(index)).a.c);
                                    additionalSkuTypes.add(((BillingFlowParams.ProductDetailsParams) productDetailsParamsList.get(index)).a.d);
                                }
                            }
                            bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                            if (!skuDetailsTokens.isEmpty()) {
                                bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                            }
                            if (!additionalSkus.isEmpty()) {
                                bundle.putStringArrayList("additionalSkus", additionalSkus);
                                bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                            }
                        }
                        // Offer token lists need a further client capability; without it the
                        // launch stops here with an error result.
                        if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client.o) {
                            billingResult = b0.q;
                            client.c(billingResult);
                            break launchFlow;
                        }
                        if (skuDetails != null) {
                            throw null;
                        }
                        boolean hasSkuPackageName;
                        if (!TextUtils.isEmpty(launchParams.a.b())) {
                            bundle.putString("skuPackageName", launchParams.a.b());
                            hasSkuPackageName = true;
                        } else {
                            hasSkuPackageName = false;
                        }
                        if (!TextUtils.isEmpty(null)) {
                            bundle.putString("accountName", null);
                        }
                        Intent activityIntent = activity.getIntent();
                        if (activityIntent == null) {
                            zzb.zzo("BillingClient", "Activity's intent is null.");
                        } else if (!TextUtils.isEmpty(activityIntent.getStringExtra("PROXY_PACKAGE"))) {
                            String proxyPackage = activityIntent.getStringExtra("PROXY_PACKAGE");
                            bundle.putString("proxyPackage", proxyPackage);
                            try {
                                bundle.putString("proxyPackageVersion",
                                        client.e_4.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                            } catch (PackageManager.NameNotFoundException e) {
                                bundle.putString("proxyPackageVersion", "package not found");
                            }
                        }
                        // Chooses the newest API level the client and request support: 17 for
                        // product details, 15 with a package name, then 9, otherwise 6.
                        int apiVersion = client.r && !productDetailsParamsList.isEmpty() ? 17 : client.p && hasSkuPackageName ? 15 : client.m ? 9 : 6;
                        future = client.f(new e.b.a.a.r(client, apiVersion, productId, productType, flowParams, bundle), 5000L, null, client.c);
                    } else {
                        future = client.f(new e.b.a.a.s(client, productId, productType), 5000L, null, client.c);
                    }
                    try {
                        // Both the task and the wait time out after 5000 ms; a timeout or
                        // cancellation gives a different result than other failures.
                        Bundle resultBundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                        int responseCode = zzb.zzb(resultBundle, "BillingClient");
                        String debugMessage = zzb.zzk(resultBundle, "BillingClient");
                        if (responseCode != 0) {
                            zzb.zzo("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                            billingResult = new BillingResult();
                            billingResult.a_4 = responseCode;
                            billingResult.b = debugMessage;
                            client.c(billingResult);
                        } else {
                            // A response code of 0 means the buy intent was returned, and the
                            // proxy activity starts it.
                            Intent intent = new Intent(activity, ProxyBillingActivity.class);
                            intent.putExtra("BUY_INTENT", (PendingIntent) resultBundle.getParcelable("BUY_INTENT"));
                            activity.startActivity(intent);
                            billingResult = b0.i;
                        }
                    } catch (TimeoutException | CancellationException e) {
                        zzb.zzp("BillingClient", "Time out while launching billing flow. Try to reconnect", e);
                        billingResult = b0.k;
                        client.c(billingResult);
                    } catch (Exception e) {
                        zzb.zzp("BillingClient", "Exception while launching billing flow. Try to reconnect", e);
                        billingResult = b0.j;
                        client.c(billingResult);
                    }
                }
            }
        }
        // Only a started flow registers the cleanup observer and installs the purchase delegate,
        // which the observer clears on destroy.
        boolean started = billingResult.a_4 == 0;
        if (started) {
            activity.d_4.a(new BillingLifecycleObserver(billing));
            Billing.delegate = purchaseListener;
        }
        return started;
    }
}
