/*
 * Click handler for the exit dialog's cancel view: it dismisses the dialog and leaves the host
 * activity running.
 */
package ad.ui;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import kotlin.jvm.internal.Intrinsics;

public final class CancelClickListener implements android.view.View.OnClickListener {
    public final ad.ui.ExitDialog dialog;

    public CancelClickListener(ad.ui.ExitDialog exitDialog) {
        this.dialog = exitDialog;
    }

    @Override // android.view.View$OnClickListener
    public final void onClick(View view) {
        AppCompatDialog exitDialog = this.dialog;
        Intrinsics.checkNotNullParameter(exitDialog, "this$0");
        exitDialog.dismiss();
    }
}
