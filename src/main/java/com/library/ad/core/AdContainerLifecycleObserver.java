/*
 * Relays a lifecycle owner's events to one ad container. Resume and pause call the container's
 * matching hooks, destroy reports the ad as closed, and other events do nothing.
 */
package com.library.ad.core;

import ad.base.BaseAdView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class AdContainerLifecycleObserver implements LifecycleEventObserver {
    public final BaseAdView container;

    public AdContainerLifecycleObserver(BaseAdView container) {
        this.container = container;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Forwards the owner's resume, pause and destroy events to the container
        switch (event) {
            case ON_RESUME:
                container.onResume(container.adData);
                break;
            case ON_PAUSE:
                container.onPause(container.adData);
                break;
            case ON_DESTROY:
                // Destroy maps to onAdClosed rather than a destroy hook, and passes the
                // container's current adData like the other cases.
                container.onAdClosed(container.adData);
                break;
            default:
                break;
        }
    }
}
