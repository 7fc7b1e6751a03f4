/*
 * Progress dialog that touches outside cannot dismiss. When cancelable, a cancel finishes its
 * activity through ProgressDialogCancelListener. show does nothing once
 * ExtensionsKt.isActivityAlive reports the activity gone.
 */
package app.extensions;

import android.app.ProgressDialog;
import android.os.Bundle;

public final class BlockingProgressDialog extends ProgressDialog {
    public final androidx.fragment.app.FragmentActivity activity;
    public final String message;
    public final boolean cancelable;

    public BlockingProgressDialog(androidx.fragment.app.FragmentActivity activity, String message, boolean cancelable) {
        super(activity);

        this.activity = activity;
        this.message = message;
        this.cancelable = cancelable;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Message and cancel settings are applied in onCreate, which runs on the first show, not
        // in the constructor.
        setMessage(message);
        setCanceledOnTouchOutside(false);
        setCancelable(cancelable);

        if (cancelable) {
            setOnCancelListener(new ProgressDialogCancelListener(activity));
        }
    }

    public void show() {
        if (ExtensionsKt.isActivityAlive(activity)) {
            super.show();
        }
    }
}
