/*
 * Greys the negative button text of the stored AlertDialog once the dialog is shown. The lookup
 * waits for onShow because AlertDialog buttons exist only after the dialog is created. A dialog
 * with no negative button is left as it is.
 */
package app.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;

    public DialogShowListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        Button button = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (button != null) {
            button.setTextColor(Color.LTGRAY);
        }
    }
}
