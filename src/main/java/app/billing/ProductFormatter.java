/*
 * Turns Play Billing ProductDetails into display text: a duration label from the product type and
 * billing period, and a formatted price from the first offer. It also holds the shared state that
 * PurchaseAdapter uses to draw cards: the card colour list, a date-time format and a single
 * reusable Date. The title and price helpers read the same chain: the first subscription offer,
 * then its first pricing phase.
 */
package app.billing;

import com.android.billingclient.api.ProductDetails;
import com.mimevan.gif.R;

import app.rating.CoroutineUtils;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

public final class ProductFormatter {
    /**
     * Loaded once, when the class initialises, from a string array resource; PurchaseAdapter
     * cycles through it by item position.
     */
    public static final String[] cardColors = CoroutineUtils.getStringArrayRes(R.array.card_colors);

    /**
     * Uses the default locale's date and time style and is shared by every caller.
     */
    public static final DateFormat dateTimeFormat = DateFormat.getDateTimeInstance();
    // Shared instance, reset to each purchase time before formatting.
    public static final Date scratchDate = new Date();

    public static final String productTitle(ProductDetails details) {
        String billingPeriod = subscriptionPeriod(details);
        // "inapp" maps to lifelong; "subs" with P1M, P3M, P6M or P1Y maps to its label; anything
        // else, such as "subs" with "P1W" or a null period, falls through to one_week. For
        // example, "subs" with "P3M" gives three_months.
        return CoroutineUtils.getString((kotlin.jvm.internal.Intrinsics.areEqual(details.getProductType(), "inapp") ? R.string.lifelong : (kotlin.jvm.internal.Intrinsics.areEqual(details.getProductType(), "subs") && kotlin.jvm.internal.Intrinsics.areEqual(billingPeriod, "P1M")) ? R.string.one_month : (kotlin.jvm.internal.Intrinsics.areEqual(details.getProductType(), "subs") && kotlin.jvm.internal.Intrinsics.areEqual(billingPeriod, "P3M")) ? R.string.three_months : (kotlin.jvm.internal.Intrinsics.areEqual(details.getProductType(), "subs") && kotlin.jvm.internal.Intrinsics.areEqual(billingPeriod, "P6M")) ? R.string.six_months : (kotlin.jvm.internal.Intrinsics.areEqual(details.getProductType(), "subs") && kotlin.jvm.internal.Intrinsics.areEqual(billingPeriod, "P1Y")) ? R.string.one_year : R.string.one_week));
    }

    public static final String formatPrice(ProductDetails details) {
        ProductDetails.SubscriptionOfferDetails offerDetails;
        ProductDetails.PricingPhases pricingPhases;
        List<ProductDetails.PricingPhase> phaseList;
        ProductDetails.PricingPhase phase;
        // Subscriptions show the first pricing phase of the first offer; other types show the
        // one-time offer price, or null when there is none.
        if (kotlin.jvm.internal.Intrinsics.areEqual(details.getProductType(), "subs")) {
            List offers = details.getSubscriptionOfferDetails();
            // Null at any step returns null, but an empty offer or phase list throws
            // IndexOutOfBoundsException from get(0).
            if (offers == null || (offerDetails = (ProductDetails.SubscriptionOfferDetails) offers.get(0)) == null || (pricingPhases = offerDetails.getPricingPhases()) == null || (phaseList = pricingPhases.getPricingPhaseList()) == null || (phase = phaseList.get(0)) == null) {
                return null;
            }
            return phase.getFormattedPrice();
        }
        ProductDetails.OneTimePurchaseOfferDetails oneTimeOffer = details.getOneTimePurchaseOfferDetails();
        if (oneTimeOffer != null) {
            return oneTimeOffer.getFormattedPrice();
        }
        return null;
    }

    public static final String subscriptionPeriod(ProductDetails details) {
        ProductDetails.SubscriptionOfferDetails offerDetails;
        ProductDetails.PricingPhases pricingPhases;
        List<ProductDetails.PricingPhase> phaseList;
        ProductDetails.PricingPhase phase;
        // Runs for every product type, so it returns null whenever there is no subscription offer
        // list.
        List offers = details.getSubscriptionOfferDetails();
        if (offers == null || (offerDetails = (ProductDetails.SubscriptionOfferDetails) offers.get(0)) == null || (pricingPhases = offerDetails.getPricingPhases()) == null || (phaseList = pricingPhases.getPricingPhaseList()) == null || (phase = phaseList.get(0)) == null) {
            return null;
        }
        // An ISO 8601 duration string such as "P1M", which productTitle compares against.
        return phase.getBillingPeriod();
    }
}
