/*
 * Cancel listener for BlockingProgressDialog that finishes the owning activity, so cancelling the
 * progress dialog also closes the screen behind it.
 */
package app.extensions;

import android.app.Activity;
import android.content.DialogInterface;

public final class ProgressDialogCancelListener implements DialogInterface.OnCancelListener {
    public final androidx.fragment.app.FragmentActivity activity;

    public ProgressDialogCancelListener(androidx.fragment.app.FragmentActivity activity) {
        this.activity = activity;
    }

    public final void onCancel(DialogInterface dialogInterface) {
        Activity activity = this.activity;
        activity.finish();
    }
}
