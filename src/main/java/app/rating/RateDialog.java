/*
 * Persists rate-prompt state in shared preferences and shows the star-rating dialog. Three
 * PreferenceDelegate fields hold the guide count, the last guide time and the rated flag, each
 * accessed with its matching KProperty from properties. recordRateGuide updates the first two
 * together. showRateDialog sends high ratings to the store page and low ones to a feedback dialog,
 * then marks the user rated and reports events to an optional listener.
 */
package app.rating;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mimevan.gif.R;

import app.extensions.ExtensionsKt;
import app.extensions.PreferenceDelegate;
import app.extensions.SharedPrefs;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Ref;
import kotlin.reflect.KProperty;

public final class RateDialog {
    /**
     * Optional callbacks for one dialog: onShown once it is set up, then at most one of onRated or
     * onCancel.
     */
    public interface RateDialogListener {
        void onShown();

        void onCancel();

        void onRated();
    }

    /**
     * Property references the delegates use as keys; index 0 pairs with rateGuideTimes, 1 with
     * lastRateGuideTime and 2 with alreadyRated, and other classes index it directly, so the order
     * must stay fixed.
     */
    public static final KProperty[] properties = {new MutablePropertyReference1Impl(RateDialog.class, "rateGuideTimes", "getRateGuideTimes()I", 0), new MutablePropertyReference1Impl(RateDialog.class, "lastRateGuideTime", "getLastRateGuideTime()J", 0), new MutablePropertyReference1Impl(RateDialog.class, "isAlreadyRated", "isAlreadyRated()Z", 0)};
    public static final RateDialog INSTANCE = new RateDialog();
    /**
     * Non-final so callers can swap in another due-time rule; defaults to InstallAgeRateCondition.
     */
    public static RateCondition condition = new InstallAgeRateCondition();
    public static final PreferenceDelegate rateGuideTimes = new PreferenceDelegate(0, null, 2);
    public static final PreferenceDelegate lastRateGuideTime = new PreferenceDelegate(0L, null, 2);
    public static final PreferenceDelegate alreadyRated = new PreferenceDelegate(Boolean.FALSE, null, 2);

    public final int getRateGuideTimes() {
        return ((Number) rateGuideTimes.getValue(properties[0])).intValue();
    }

    /**
     * Counts one more shown rate guide and stores the time it was shown.
     */
    public final void recordRateGuide() {
        final int rateTimes = getRateGuideTimes() + 1;
        // Both writes sit between beginTransaction and commitTransaction so the count and its
        // timestamp are committed as one step, e.g. count 1 becomes 2 together with the current
        // milliseconds.
        SharedPrefs.beginTransaction();
        rateGuideTimes.setValue(properties[0], Integer.valueOf(rateTimes));
        final long value = System.currentTimeMillis();
        lastRateGuideTime.setValue(properties[1], Long.valueOf(value));
        SharedPrefs.commitTransaction();
    }

    /**
     * showRateDialog
     *
     * @param activity activity
     * @param minRating 给多少颗星会去谷歌应用市场评价，设定为0时，无论得多少星都会去，设定为大于5，则无论如何都会弹出反馈窗口
     * @param listener 状态监听
     */
    public final void showRateDialog(final Activity activity, final int minRating, final RateDialogListener listener) {
        // Boxed in a Ref so the anonymous listeners can share it; the positive button clears it so
        // the dismiss that follows a rating does not also report onCancel.
        final Ref.BooleanRef shouldSendCancelEvent = new Ref.BooleanRef();
        shouldSendCancelEvent.element = true;
        final View layout = View.inflate(activity, R.layout.widget_rating_bar, null);
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        builder.setTitle(R.string.rate_us);
        builder.setView(layout);
        builder.setPositiveButton(R.string.rate, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(final DialogInterface dialog, final int which) {
                shouldSendCancelEvent.element = false;
                RatingBar ratingBar = layout.findViewById(R.id.rating_bar);
                Intrinsics.checkNotNullExpressionValue(ratingBar, "layout.findViewById<RatingBar>(R.id.rating_bar)");
                // Compares the float star value with minRating: 4.0 with minRating 4 opens the
                // store, 3.5 with minRating 4 opens feedback, and minRating 0 always opens the
                // store because a rating is never negative.
                if (ratingBar.getRating() >= minRating) {
                    ExtensionsKt.launchPlayStorePage(activity, activity.getPackageName(), null);
                } else {
                    EditText editText = new EditText(activity);
                    editText.setHint(CoroutineUtils.getString(R.string.feedback_hint));
                    editText.setTextSize(14.0F);
                    LinearLayout llMain = new LinearLayout(activity);
                    llMain.setOrientation(LinearLayout.VERTICAL);
                    int twentyDpInPx = ExtensionsKt.dpToPxRounded(20);
                    llMain.setPadding(twentyDpInPx, twentyDpInPx, twentyDpInPx, twentyDpInPx);
                    TextView tvNotice = new TextView(activity);
                    int twoDpInPx = ExtensionsKt.dpToPxRounded(2);
                    tvNotice.setPadding(twoDpInPx, twoDpInPx, twoDpInPx, twoDpInPx);
                    tvNotice.setTextSize(12.0F);
                    tvNotice.setText(CoroutineUtils.getString(R.string.feedback_important));
                    llMain.addView(editText);
                    llMain.addView(tvNotice);
                    // Focuses the field and opens the keyboard once it is laid out; the listener
                    // removes itself afterwards.
                    editText.getViewTreeObserver().addOnGlobalLayoutListener(new ShowKeyboardOnLayout(editText));
                    androidx.appcompat.app.AlertDialog.Builder feedbackBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                    feedbackBuilder.setTitle(R.string.feedback);
                    feedbackBuilder.setView(llMain);
                    // FeedbackSubmitListener reads the EditText on OK; cancel has no handler and
                    // only closes the dialog.
                    feedbackBuilder.setPositiveButton(android.R.string.ok, new FeedbackSubmitListener(editText));
                    feedbackBuilder.setNegativeButton(android.R.string.cancel, null);
                    Dialog feedbackDialog = feedbackBuilder.create();
                    Intrinsics.checkNotNullExpressionValue(feedbackDialog, "AlertDialog.Builder(host\u2026ll)\n            .create()");
                    feedbackDialog.setCanceledOnTouchOutside(false);
                    feedbackDialog.show();
                }
                // Set on both branches, so a low rating routed to feedback also counts as rated.
                RateDialog.alreadyRated.setValue(RateDialog.properties[2], true);
                if (listener != null) {
                    listener.onRated();
                }
            }
        });
        // Cancel closes the dialog without clearing the flag, so the dismiss listener reports
        // onCancel.
        builder.setNegativeButton(android.R.string.cancel, null);
        final Dialog dialog = builder.create();
        Intrinsics.checkNotNullExpressionValue(dialog, "AlertDialog.Builder(host\u2026ll)\n            .create()");
        // Runs on every dismissal, including the cancel button and back press, and reports
        // onCancel only when no rating was submitted.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(final DialogInterface dialogInterface) {
                if (shouldSendCancelEvent.element) {
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        if (listener != null) {
            listener.onShown();
        }
    }

    /**
     * Decides from the stored last guide time, guide count and rated flag whether a guide is due;
     * it may throw NameNotFoundException because an implementation can read package info.
     */
    public interface RateCondition {
        boolean isRateTimeDue(final long lastRateTime, final int rateTimes, final boolean alreadyRated) throws PackageManager.NameNotFoundException;
    }
}
