/*
 * Click listener that finishes the BillingActivity it was built with, whichever view was clicked.
 */
package app.billing;

import android.view.View;

import com.library.billing.BillingActivity;

public final class FinishActivityClickListener implements View.OnClickListener {
    public final BillingActivity activity;

    public FinishActivityClickListener(BillingActivity billingActivity) {
        this.activity = billingActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
