/*
 * Coroutine body that launches the Play Billing purchase flow for one product. It builds flow
 * parameters from the ProductDetails, adding the first subscription offer's token when there is
 * one, and asks the shared Billing client to launch. On success it registers a lifecycle observer
 * on the activity and installs the given listener as Billing.delegate. The Boolean result says
 * whether the launch succeeded. The body never suspends, so it completes in a single pass.
 */
package app.billing;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;

import app.rating.CoroutineUtils;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

@DebugMetadata(c = "com.library.billing.Billing$startPurchase$2", f = "Billing.kt", l = {}, m = "invokeSuspend")
public final class StartPurchaseContinuation extends SuspendLambda implements Function1<Object, Object> {
    public final androidx.fragment.app.FragmentActivity activity;
    public final ProductDetails productDetails;
    public final com.android.billingclient.api.PurchasesUpdatedListener purchaseListener;

    public StartPurchaseContinuation(androidx.fragment.app.FragmentActivity activity, ProductDetails productDetails, com.android.billingclient.api.PurchasesUpdatedListener purchaseListener, Continuation<? super StartPurchaseContinuation> continuation) {
        super(1, (Continuation) continuation);
        this.activity = activity;
        this.productDetails = productDetails;
        this.purchaseListener = purchaseListener;
    }

    @Override
    public Object invoke(Object continuation) {
        // Each call builds a fresh instance bound to the given continuation and runs the body at
        // once with Unit as input.
        return new StartPurchaseContinuation(this.activity, this.productDetails, this.purchaseListener, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the value passed in on resume carries a failure.
        CoroutineUtils.throwOnFailure(obj);
        Billing billing = Billing.INSTANCE;
        androidx.fragment.app.FragmentActivity activity = this.activity;
        ProductDetails productDetails = this.productDetails;
        com.android.billingclient.api.PurchasesUpdatedListener purchaseListener = this.purchaseListener;

        // Play Billing returns null here for one-time products, so those take the else branch and
        // get no offer token.
        List offerDetailsList = productDetails.getSubscriptionOfferDetails();
        ProductDetails.SubscriptionOfferDetails offerDetails;
        String offerToken;
        // Only the offer at index 0 is used, even when a subscription has several offers.
        if (offerDetailsList != null && (offerDetails = (ProductDetails.SubscriptionOfferDetails) offerDetailsList.get(0)) != null) {
            offerToken = offerDetails.getOfferToken();
        } else {
            offerToken = null;
        }

        BillingFlowParams.ProductDetailsParams.Builder builder = BillingFlowParams.ProductDetailsParams.newBuilder();
        builder.setProductDetails(productDetails);
        if (offerToken != null) {
            builder.setOfferToken(offerToken);
        }
        // The flow always carries exactly one product.
        List singleParamsList = CoroutineUtils.listOf(builder.build());
        BillingFlowParams flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(singleParamsList).build();
        BillingResult billingResult = Billing.billingClient.launchBillingFlow(activity, flowParams);
        // Response code 0 is OK. Any other code skips registration, leaves the delegate as it was
        // and returns false.
        boolean started = billingResult.getResponseCode() == 0;
        if (started) {
            // The observer clears the delegate when this activity is destroyed, so the listener
            // set next is tied to the screen that started the purchase.
            activity.getLifecycle().addObserver(new BillingLifecycleObserver(billing));
            Billing.delegate = purchaseListener;
        }
        return started;
    }
}
