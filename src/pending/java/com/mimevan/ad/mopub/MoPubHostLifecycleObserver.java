/*
 * Forwards a lifecycle owner's start, resume, pause and stop events to the MoPub SDK, passing null
 * where an activity could go. On destroy it calls destroy on every interstitial in the shared
 * MoPubInterstitialRequest.interstitials map and then empties that map, so later lookups there
 * find nothing.
 */
package com.mimevan.ad.mopub;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.mopub.common.MoPub;
import com.mopub.mobileads.MoPubInterstitial;

import java.util.Map;

/** 管理生命周期 */
public final class MoPubHostLifecycleObserver implements LifecycleEventObserver {
    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        switch (event) {
            case ON_START:
                MoPub.onStart(null);
                return;
            case ON_RESUME:
                MoPub.onResume(null);
                return;
            case ON_PAUSE:
                MoPub.onPause(null);
                return;
            case ON_STOP:
                MoPub.onStop(null);
                return;
            case ON_DESTROY:
                Map<String, MoPubInterstitial> interstitials = MoPubInterstitialRequest.interstitials.getValue();
                for (Map.Entry<String, MoPubInterstitial> entry : interstitials.entrySet()) {
                    entry.getValue().destroy();
                }
                // The map is cleared after the loop, not inside it, so it is never changed while
                // its entry set is being iterated.
                MoPubInterstitialRequest.interstitials.getValue().clear();
                return;
            default:
                return;
        }
    }
}
