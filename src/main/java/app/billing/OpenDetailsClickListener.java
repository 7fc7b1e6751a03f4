/*
 * On click, opens BillingDetailsActivity with an explicit Intent, using the held BillingActivity
 * as the starting Context.
 */
package app.billing;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.library.billing.BillingActivity;
import com.library.billing.BillingDetailsActivity;

import app.base.AppUtils;

public final class OpenDetailsClickListener implements View.OnClickListener {
    public final BillingActivity activity;

    public OpenDetailsClickListener(BillingActivity billingActivity) {
        this.activity = billingActivity;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.activity;
        Intent intent = new Intent(context, BillingDetailsActivity.class);
        // Any exception from startActivity is caught here, so a failed launch leaves the user on
        // the current screen instead of crashing.
        try {
            context.startActivity(intent, null);
        } catch (Exception e) {
            AppUtils.isDebuggable();
        }
    }
}
