package app.billing;

import com.mimevan.gif.R;

import app.rating.CoroutineUtils;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

public final class ProductFormatter {
    /**
     * Read once at class load; every entry goes to Color.parseColor, so each one must be a color
     * string it accepts.
     */
    public static final String[] cardColors = CoroutineUtils.getStringArray(R.array.card_colors);

    public static final DateFormat dateTimeFormat = DateFormat.getDateTimeInstance();
    // Shared instance, reset to each purchase time before formatting.
    public static final Date scratchDate = new Date();

    /**
     * One-time ("inapp") products read as lifelong. Subscriptions map the periods P1M, P3M, P6M
     * and P1Y to labels, and any other period, including null, falls back to one week.
     */
    public static final String periodLabel(e.b.a.a.k_2 details) {
        String billingPeriod = billingPeriod(details);
        return CoroutineUtils.getString((g.q.c.l.a(details.d, "inapp") ? R.string.lifelong : (g.q.c.l.a(details.d, "subs") && g.q.c.l.a(billingPeriod, "P1M")) ? R.string.one_month : (g.q.c.l.a(details.d, "subs") && g.q.c.l.a(billingPeriod, "P3M")) ? R.string.three_months : (g.q.c.l.a(details.d, "subs") && g.q.c.l.a(billingPeriod, "P6M")) ? R.string.six_months : (g.q.c.l.a(details.d, "subs") && g.q.c.l.a(billingPeriod, "P1Y")) ? R.string.one_year : R.string.one_week));
    }

    /**
     * Subscriptions use the first phase of the first offer, and other types use the one-time
     * offer. Returns null when any link in the chain is null.
     */
    public static final String offerToken(e.b.a.a.k_2 details) {
        e.b.a.a.k_2.d_2 offerDetails;
        e.b.a.a.k_2.c_2 pricingPhases;
        List<e.b.a.a.k_2.b> phaseList;
        e.b.a.a.k_2.b phase;
        if (g.q.c.l.a(details.d, "subs")) {
            List offers = details.g;
            if (offers == null || (offerDetails = (e.b.a.a.k_2.d_2) offers.get(0)) == null || (pricingPhases = offerDetails.b) == null || (phaseList = pricingPhases.a) == null || (phase = phaseList.get(0)) == null) {
                return null;
            }
            return phase.a;
        }
        e.b.a.a.k_2.a oneTimeOffer = details.a();
        if (oneTimeOffer != null) {
            return oneTimeOffer.a;
        }
        return null;
    }

    /**
     * Reads the first phase of the first offer whatever the product type, and returns null when
     * any link is null.
     */
    public static final String billingPeriod(e.b.a.a.k_2 details) {
        e.b.a.a.k_2.d_2 offerDetails;
        e.b.a.a.k_2.c_2 pricingPhases;
        List<e.b.a.a.k_2.b> phaseList;
        e.b.a.a.k_2.b phase;
        List offers = details.g;
        if (offers == null || (offerDetails = (e.b.a.a.k_2.d_2) offers.get(0)) == null || (pricingPhases = offerDetails.b) == null || (phaseList = pricingPhases.a) == null || (phase = phaseList.get(0)) == null) {
            return null;
        }
        return phase.b;
    }
}
