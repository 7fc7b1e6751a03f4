/*
 * Sends named analytics events. logEvent replaces each run of whitespace in the name with an
 * underscore. In debuggable builds it only logs the result. Otherwise it sends the result with the
 * bundle to FirebaseAnalytics, whose instance is created lazily on the first real send.
 */
package app.gif.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.base.AppUtils;
import app.extensions.ExtensionsKt;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;

public final class Analytics {

    public static final Lazy analytics = ExtensionsKt.lazyValue(AnalyticsInitializer.INSTANCE);

    public static final void logEvent(String eventName, Bundle data) {
        // Whitespace runs in the event name become underscores.
        String event = CollectionsKt.joinToString(((Regex) FirebaseConfig.whitespaceRegex.getValue()).split(eventName, 0), "_", "", "", -1, "...", null);
        // Example: "share gif" becomes "share_gif".
        if (AppUtils.isDebuggable()) {
            ExtensionsKt.logDebug("FirebaseHelper", "event=" + event);
        } else {
            ((FirebaseAnalytics) analytics.getValue()).logEvent(event, data);
        }
    }
}
