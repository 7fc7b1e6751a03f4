/*
 * Click listener that finishes the BillingDetailsActivity it was built with; the clicked view is
 * ignored.
 */
package app.billing;

import android.app.Activity;
import android.view.View;

import com.library.billing.BillingDetailsActivity;

public final class FinishDetailsClickListener implements View.OnClickListener {
    public final BillingDetailsActivity activity;

    public FinishDetailsClickListener(BillingDetailsActivity billingDetailsActivity) {
        this.activity = billingDetailsActivity;
    }

    @Override
    public final void onClick(View view) {
        // The details screen is handled as a plain Activity because only finish() is needed.
        Activity activity = this.activity;
        activity.finish();
    }
}
