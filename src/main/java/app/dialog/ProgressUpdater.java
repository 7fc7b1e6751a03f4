/*
 * Runnable that pushes one progress report, captured at construction, into a LoadingDialog's
 * views. While not optimizing, it shows the percent. Once optimizing, it changes the label to the
 * optimize-size text and blanks the percent. A view that is null is skipped.
 */
package app.dialog;

import android.widget.TextView;

import com.mimevan.gif.R;

public final class ProgressUpdater implements Runnable {
    public final boolean optimizing;
    public final int progress;
    public final LoadingDialog dialog;

    public ProgressUpdater(boolean optimizing, int progress, LoadingDialog dialog) {
        this.optimizing = optimizing;
        this.progress = progress;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        if (!optimizing) {
            // Example: a progress of 42 shows as 42%.
            String percent = progress + "%";

            TextView spinnerView = dialog.spinnerView;
            if (spinnerView != null)
                spinnerView.setText(percent);
        } else {
            TextView messageView = dialog.labelView;
            if (messageView != null)
                messageView.setText(R.string.optimize_size);

            TextView spinnerView = dialog.spinnerView;
            if (spinnerView != null)
                spinnerView.setText("");
        }
    }
}
