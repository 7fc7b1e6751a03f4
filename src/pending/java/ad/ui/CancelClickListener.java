package ad.ui;

import android.view.View;

import d.b.c.o;

import g.q.c.l;

/**
 * Only dismisses the dialog; the host activity stays open.
 */
public final class CancelClickListener implements android.view.View.OnClickListener {
    public final ad.ui.ExitDialog dialog;

    public CancelClickListener(ad.ui.ExitDialog exitDialog) {
        this.dialog = exitDialog;
    }

    @Override // android.view.View$OnClickListener
    public final void onClick(View view) {
        o exitDialog = this.dialog;
        l.e(exitDialog, "this$0");
        exitDialog.dismiss();
    }
}
