package com.library.ad.core;

import com.library.ad.base.BaseAdView;

import d.o.o;
import d.o.s;
import d.o.u;

/**
 * Lifecycle observer that forwards owner events to the container, always passing the container's
 * own host.
 */
public final class AdContainerLifecycleObserver implements s {
    public final BaseAdView container;

    public AdContainerLifecycleObserver(BaseAdView container) {
        this.container = container;
    }

    @Override
    public void c(u source, o.a event) {
        // Forwards the owner's resume, pause and destroy events to the container
        switch (event.ordinal()) {
            case 2:
                container.resume(container.host);
                break;
            case 3:
                container.pause(container.host);
                break;
            case 5:
                container.destroy(container.host);
                break;
            // Any other event is ignored, so the container sees only these three callbacks.
            default:
                break;
        }
    }
}
