/*
 * Removes one VIP listener from the shared Billing.vipListeners collection when the view it is
 * registered on leaves its window, so the listener lives only as long as that view.
 */
package app.billing;

import android.view.View;

public final class DetachListenerCallback implements View.OnAttachStateChangeListener {
    public final Billing.VipListener $callback;

    public DetachListenerCallback(Billing.VipListener vipListener) {
        this.$callback = vipListener;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        Billing.vipListeners.remove(this.$callback);
    }
}
