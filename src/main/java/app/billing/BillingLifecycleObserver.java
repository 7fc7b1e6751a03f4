/*
 * Clears the shared Billing.delegate purchase listener when the observed lifecycle owner is
 * destroyed, so that reference does not outlive the screen.
 */
package app.billing;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class BillingLifecycleObserver implements LifecycleEventObserver {
    public final Billing billing;

    public BillingLifecycleObserver(Billing billing) {
        this.billing = billing;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Only ON_DESTROY acts; every other lifecycle event leaves the delegate untouched.
        if (event == Lifecycle.Event.ON_DESTROY) {
            Billing.delegate = null;
        }
    }
}
