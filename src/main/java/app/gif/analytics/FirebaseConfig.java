/*
 * Static holders for analytics settings: a preference-backed firebaseAppId, a lazily built
 * root-locale context, and a lazily compiled whitespace regex that Analytics.logEvent uses. The
 * static block fills delegatedProperties before getFirebaseAppId can read index 0.
 */
package app.gif.analytics;

import app.extensions.ExtensionsKt;
import app.extensions.PreferenceDelegate;

import kotlin.jvm.internal.MutablePropertyReference0Impl;

import kotlin.Lazy;
import kotlin.reflect.KProperty;

public final class FirebaseConfig {
    public static final KProperty<Object>[] delegatedProperties;
    public static final PreferenceDelegate appIdPreference;
    public static final Lazy localeContext;
    public static final Lazy whitespaceRegex;

    static {
        // Property reference used by the preference delegate for "firebaseAppId".
        KProperty[] properties = new KProperty[1];
        MutablePropertyReference0Impl property = new MutablePropertyReference0Impl(FirebaseConfig.class, "firebaseAppId", "getFirebaseAppId()Ljava/lang/String;", 1);
        properties[0] = property;
        delegatedProperties = properties;
        appIdPreference = new PreferenceDelegate<>("", null, 2);
        localeContext = ExtensionsKt.lazyValue(RootLocaleContext.INSTANCE);
        whitespaceRegex = ExtensionsKt.lazyValue(WhitespaceRegex.INSTANCE);
    }

    /**
     * Reads through appIdPreference using the single property reference and casts the delegate's
     * value to String.
     */
    public static final String getFirebaseAppId() {
        return (String) appIdPreference.getValue(delegatedProperties[0]);
    }
}
