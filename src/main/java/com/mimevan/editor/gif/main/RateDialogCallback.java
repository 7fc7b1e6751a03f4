/*
 * Listener handed to both rate dialogs; it logs a fixed analytics event when the guide is shown,
 * confirmed or cancelled.
 */
package com.mimevan.editor.gif.main;

import app.base.AppUtils;
import app.rating.RateDialog;

public final class RateDialogCallback implements RateDialog.RateDialogListener {
    @Override
    public void onRated() {
        AppUtils.logEvent("Confirm Rate");
    }

    @Override
    public void onShown() {
        AppUtils.logEvent("Show Rate Guide");
    }

    @Override
    public void onCancel() {
        AppUtils.logEvent("Cancel Rate");
    }
}
