/*
 * Zero-argument factory used by the Analytics lazy holder. When invoked, it fetches the
 * FirebaseAnalytics instance for the application returned by AppUtils.getApp(), so it runs only
 * when that lazy value is read.
 */
package app.gif.analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.base.AppUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AnalyticsInitializer extends Lambda implements Function0 {
    public static final AnalyticsInitializer INSTANCE = new AnalyticsInitializer();

    public AnalyticsInitializer() {
        super(0);
    }

    @Override
    public Object invoke() {
        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(AppUtils.getApp());
        return instance;
    }
}
