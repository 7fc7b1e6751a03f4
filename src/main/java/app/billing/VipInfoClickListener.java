/*
 * Shared, stateless click listener that shows the billing_vip string as a toast; it is set on the
 * diamond icon shown to VIP users.
 */
package app.billing;

import android.view.View;

import com.mimevan.gif.R;

import app.extensions.ExtensionsKt;
import app.rating.CoroutineUtils;

public final class VipInfoClickListener implements View.OnClickListener {
    public static final VipInfoClickListener INSTANCE = new VipInfoClickListener();

    @Override
    public final void onClick(View view) {
        ExtensionsKt.showToast(CoroutineUtils.getString(R.string.billing_vip), 0);
    }
}
