/*
 * A MoPubView subclass that can override the banner size for one ad adapter. The constructor
 * installs an anonymous AdViewController whose f method rewrites the width and height of an
 * AdResponse when a size was given and the response names the GooglePlayServicesBanner class.
 * Otherwise the response passes through unchanged. The loading, refresh, keyword, extras,
 * location, size and ad unit overrides each forward to the matching static MoPubViewDelegate
 * method, passing this view.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.location.Location;
import android.view.View;

import com.mimevan.base.util.ExtensionsKt;
import com.mopub.network.AdResponse;

import lib.ads.sdk.banner.size.AdSize;
import app.ads.view.MoPubViewDelegate;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class MoPubViewCompat
extends MoPubView {
    /**
     * Null when built with the one-argument constructor, and then no response is resized.
     */
    public final AdSize amAdSize;

    public MoPubViewCompat(Context context) {
        // Passes a null size, so responses reach the default controller logic unmodified.
        this(context, null);
    }

    public MoPubViewCompat(Context context, AdSize adSize) {
        super(context);
        this.amAdSize = adSize;
        // Replaces the controller during construction, so the resizing hook is in place before any
        // ad load is requested on this view.
        this.setAdViewController(new AdViewController(context, this){

            @Override
            public void f(AdResponse adResponse) {
                // Defaults to the incoming response, which is what gets forwarded when the size or
                // class-name check fails.
                AdResponse patchedResponse = adResponse;
                // AdMob banners are forced to the configured ad size
                if (amAdSize != null && Intrinsics.areEqual((Object)adResponse.getBaseAdClassName(), (Object)"com.mopub.mobileads.GooglePlayServicesBanner")) {
                    AdSize adSize = amAdSize;
                    int width = adSize.width;
                    int height = adSize.height;
                    // Copies the response into a builder so only the dimensions change. For
                    // example, an AdSize of 320 by 50 yields a response with width 320 and height
                    // 50.
                    AdResponse.Builder builder = adResponse.toBuilder();
                    builder.setDimensions(width, height);
                    // Logs a fixed message followed by the forced size, such as "320 * 50".
                    ExtensionsKt.log("MoPubViewCompat", Intrinsics.stringPlus((String)"\u5f3a\u5236\u66ff\u6362am banner\u5c3a\u5bf8\u4e3a\uff1a", (Object)width) + " * " + height);
                    patchedResponse = builder.build();
                }
                // Runs on both paths, so the normal response handling still happens after any
                // resize.
                super.f(patchedResponse);
            }
        });
    }

    @Override
    public int getAdHeight() {
        // Reads the height through the delegate instead of the superclass. The same pattern
        // applies to every override below.
        return MoPubViewDelegate.getAdHeight(this);
    }

    @Override
    public String getAdUnitId() {
        return MoPubViewDelegate.getAdUnitId(this);
    }

    @Override
    public int getAdWidth() {
        return MoPubViewDelegate.getAdWidth(this);
    }

    @Override
    public String getKeywords() {
        return MoPubViewDelegate.getKeywords(this);
    }

    @Override
    public Map<String, Object> getLocalExtras() {
        return MoPubViewDelegate.getLocalExtras(this);
    }

    @Override
    public Location getLocation() {
        return MoPubViewDelegate.getLocation(this);
    }

    @Override
    public String getUserDataKeywords() {
        return MoPubViewDelegate.getUserDataKeywords(this);
    }

    @Override
    public void loadAd() {
        MoPubViewDelegate.loadAd(this);
    }

    @Override
    public boolean loadFailUrl(MoPubErrorCode code) {
        return MoPubViewDelegate.loadFailUrl(this, code);
    }

    @Override
    public void pauseAutoRefresh() {
        MoPubViewDelegate.pauseAutoRefresh(this);
    }

    @Override
    public void resumeAutoRefresh() {
        MoPubViewDelegate.resumeAutoRefresh(this);
    }

    @Override
    public void setAdContentView(View view) {
        MoPubViewDelegate.setAdContentView(this, view);
    }

    @Override
    public void setAdUnitId(String s) {
        MoPubViewDelegate.setAdUnitId(this, s);
    }

    @Override
    public void setKeywords(String s) {
        MoPubViewDelegate.setKeywords(this, s);
    }

    @Override
    public void setLocalExtras(Map<String, ? extends Object> map) {
        MoPubViewDelegate.setLocalExtras(this, map);
    }

    @Override
    public void setUserDataKeywords(String s) {
        MoPubViewDelegate.setUserDataKeywords(this, s);
    }
}
