/*
 * Stateless singleton predicate that reports Billing's VIP status; MainActivity installs it as
 * AdConfig.initCondition, and a true result there skips setting up the app-open ad.
 */
package com.mimevan.editor.gif.main;

import app.billing.Billing;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ForbiddenAdCheck extends Lambda implements Function0 {
    public static final ForbiddenAdCheck INSTANCE = new ForbiddenAdCheck();

    public ForbiddenAdCheck() {
        super(0);
    }

    @Override
    public Object invoke() {
        return Billing.INSTANCE.isVip();
    }
}
