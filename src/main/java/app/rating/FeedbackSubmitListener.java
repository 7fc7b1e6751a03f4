/*
 * Positive-button handler for the feedback dialog that RateDialog builds; it keeps that dialog's
 * EditText and, on click, shows the feedback_done toast only when the typed text is not blank.
 */
package app.rating;

import android.content.DialogInterface;
import android.text.Editable;
import android.widget.EditText;
import android.widget.Toast;

import com.mimevan.gif.R;

import app.extensions.ExtensionsKt;

public final class FeedbackSubmitListener implements DialogInterface.OnClickListener {
    public final EditText editText;

    public FeedbackSubmitListener(final EditText editText) {
        this.editText = editText;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        final Editable editable = editText.getText();
        final String feedback = editable != null ? editable.toString() : null;
        // A missing Editable and whitespace-only text such as "   " both count as empty, so
        // neither shows a toast.
        final boolean feedbackEmpty = feedback == null || kotlin.text.StringsKt.isBlank(feedback);
        if (!feedbackEmpty) {
            ExtensionsKt.showToast(
                    CoroutineUtils.getString(R.string.feedback_done),
                    Toast.LENGTH_SHORT
            );
        }
    }
}
