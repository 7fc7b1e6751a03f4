/*
 * Shared, stateless click listener that shows the billing_vip string as a toast through showToast,
 * passing the arguments 0 and 2.
 */
package app.billing;

import android.view.View;

import com.mimevan.gif.R;

import app.extensions.ExtensionsKt;
import app.rating.CoroutineUtils;

public final class VipToastClickListener implements View.OnClickListener {
    public static final VipToastClickListener INSTANCE = new VipToastClickListener();

    @Override
    public final void onClick(View view) {
        ExtensionsKt.showToast(CoroutineUtils.stringOf(R.string.billing_vip), 0, 2);
    }
}
