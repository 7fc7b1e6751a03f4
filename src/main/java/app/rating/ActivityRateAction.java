/*
 * Kotlin-style one-argument function object, shared through its static instance, whose invoke
 * casts its argument to an Activity and writes true through RateDialog's alreadyRated preference
 * delegate, then returns Unit.
 */
package app.rating;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Marks the app as already rated.
 */
public final class ActivityRateAction extends Lambda implements Function1 {
    public static final ActivityRateAction instance = new ActivityRateAction();

    public ActivityRateAction() {
        super(1);
    }

    @Override
    public Object invoke(final Object activity) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Activity) activity, "$receiver");
        RateDialog.alreadyRated.setValue(RateDialog.properties[2], true);
        return Unit.INSTANCE;
    }
}
