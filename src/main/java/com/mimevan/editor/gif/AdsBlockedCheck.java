package com.mimevan.editor.gif;

import app.ads.AdDayClicksController;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * A Kotlin () -> Any for Java callers; it holds no state, so the single INSTANCE is shared.
 */
public final class AdsBlockedCheck extends Lambda implements Function0 {
    public static final AdsBlockedCheck INSTANCE = new AdsBlockedCheck();

    public AdsBlockedCheck() {
        // Arity 0, matching Function0.
        super(0);
    }

    @Override
    public Object invoke() {
        // True hides the ad views: exactly once the daily click limit is reached.
        return !AdDayClicksController.INSTANCE.isUnderDailyLimit();
    }
}
