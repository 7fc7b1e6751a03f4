/*
 * Finishes the held BillingActivity when run, so closing it can be handed to anything that takes a
 * Runnable.
 */
package app.billing;

import com.library.billing.BillingActivity;

public final class FinishActivityRunnable implements Runnable {
    public final BillingActivity activity;

    public FinishActivityRunnable(BillingActivity billingActivity) {
        this.activity = billingActivity;
    }

    @Override
    public final void run() {
        this.activity.finish();
    }
}
