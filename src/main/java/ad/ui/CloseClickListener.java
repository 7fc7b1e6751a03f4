/*
 * Click handler for the exit dialog's confirm view: it dismisses the dialog, then finishes the
 * host activity that opened it.
 */
package ad.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class CloseClickListener implements android.view.View.OnClickListener {
    public final ad.ui.ExitDialog dialog;

    public CloseClickListener(ad.ui.ExitDialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.View$OnClickListener
    public final void onClick(View view) {
        ad.ui.ExitDialog exitDialog = this.dialog;
        Intrinsics.checkNotNullParameter(exitDialog, "this$0");
        exitDialog.dismiss();
        exitDialog.host.finish();
    }
}
