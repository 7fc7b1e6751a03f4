package com.mimevan.editor.gif;

import app.ads.AdDayClicksController;

import g.q.b.a;
import g.q.c.m;

public final class AdsAllowedCheck extends m implements a {
    public static final AdsAllowedCheck INSTANCE = new AdsAllowedCheck();

    public AdsAllowedCheck() {
        super(0);
    }

    @Override
    public Object d() {
        // Ads are allowed exactly while the daily click controller is not blocked.
        return !AdDayClicksController.INSTANCE.isBlocked();
    }
}
