package app.rating;

import android.app.Activity;

import g.k_2;
import g.q.b.l;
import g.q.c.m;

/**
 * Marks the app as already rated.
 */
public final class ActivityRateAction extends m implements l {
    public static final ActivityRateAction instance = new ActivityRateAction();

    public ActivityRateAction() {
        super(1);
    }

    @Override
    public Object invoke(final Object activity) {
        // Only the receiver is checked; the activity itself is not otherwise used.
        g.q.c.l.e((Activity) activity, "$receiver");
        // Uses the same rated flag and property index that RateDialog writes.
        RateDialog.alreadyRated.setValue(RateDialog.properties[2], true);
        return k_2.a;
    }
}
