/*
 * Guide dialog that invites the user to rate the app on the store. Both buttons route to onClick:
 * rate_stars opens the store page, hands ActivityRateAction to an ActivityStopCallback and reports
 * onRated, while any other click reports onCancel; both then dismiss. onCreate colors the rate
 * button from the app's colorPrimary and reports onShown, onDismiss runs the optional
 * dismissAction, and shakeAnimator lazily builds a 1.2 s rotation shake of the window.
 */
package app.rating;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.mimevan.gif.R;

import app.base.BaseDialog;
import app.extensions.ActivityStopCallback;
import app.extensions.ExtensionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RateGuideDialog extends BaseDialog implements View.OnClickListener {
    public RateGuideDialog(final Activity host, final RateDialog.RateDialogListener callback, final Function1<? super Dialog, Unit> dismissAction) {
        super(host, 0, 2);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(host, "host");
        this.host = host;
        this.callback = callback;
        this.dismissAction = (Function1<Dialog, Unit>) dismissAction;
    }

    @Override
    public void onClick(final View v) {
        // A null view or the cancel button falls to the else branch, so each click reports exactly
        // one of onRated or onCancel.
        if (v != null && v.getId() == R.id.rate_stars) {
            final Activity host = this.host;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(host, "activity");
            ExtensionsKt.launchPlayStorePage(host, host.getPackageName(), null);
            final ActivityRateAction addCallback = ActivityRateAction.instance;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(host, "<this>");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(addCallback, "block");
            // The rated flag is not set here but by ActivityRateAction, through a lifecycle
            // callback registered on the host's Application.
            host.getApplication().registerActivityLifecycleCallbacks(new ActivityStopCallback(host, addCallback));
            final RateDialog.RateDialogListener listener = callback;
            if (listener != null) {
                listener.onRated();
            }
        } else {
            final RateDialog.RateDialogListener listener = callback;
            if (listener != null) {
                listener.onCancel();
            }
        }
        dismiss();
    }

    @Override
    public void onCreate(final Bundle args) {
        setContentView(R.layout.dialog_rate_guide);
        TextView cancelBtn = (TextView) findViewById(R.id.cancel);
        cancelBtn.setOnClickListener(this);
        final int colorPrimaryId = CoroutineUtils.getIdentifier("colorPrimary", "color");
        // Falls back to a default teal when the app defines no colorPrimary
        final int primaryColorArgb = colorPrimaryId != 0 ? CoroutineUtils.getColor(colorPrimaryId) : 0xFF008577;
        TextView voteBtn = (TextView) findViewById(R.id.rate_stars);
        // The pressed state uses the primary color passed through adjustAlpha with 0.1, and other
        // states use the full primary color.
        final int bgColor = RatingKt.adjustAlpha(primaryColorArgb, .1f);
        final ColorStateList colorStateList = ExtensionsKt.createColorStateList(new int[]{bgColor, primaryColorArgb}, new int[]{android.R.attr.state_pressed, 0});
        voteBtn.setTextColor(colorStateList);
        voteBtn.setOnClickListener(this);
        ((TextView) findViewById(R.id.description)).setText(CoroutineUtils.getString(R.string.dialog_rate_description, ExtensionsKt.getAppName()));
        // onShown fires from onCreate, after the content view and click listeners are in place.
        final RateDialog.RateDialogListener handler = callback;
        if (handler != null) {
            handler.onShown();
        }
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "dialog");
        final Function1<Dialog, Unit> dismissAction = this.dismissAction;
        if (dismissAction != null) {
            dismissAction.invoke(this);
        }
    }

    public final Activity host;

    public final Function1<Dialog, Unit> dismissAction;

    public final RateDialog.RateDialogListener callback;

    public final kotlin.Lazy shakeAnimator = ExtensionsKt.lazyValue(new ShakeAnimatorInitializer());

    /**
     * Builds the shake animation that rotates the dialog window back and forth.
     */
    private final class ShakeAnimatorInitializer extends Lambda implements kotlin.jvm.functions.Function0 {
        ShakeAnimatorInitializer() {
            super(0);
        }

        @Override
        public Object invoke() {
            // A missing window leaves the animator with a null target.
            final Window window = RateGuideDialog.this.getWindow();
            final View decorView = window != null ? window.getDecorView() : null;
            // With index 1 of count 39, start 0 and maxAngle 2, RotationKeyframeFunction gives
            // -(2·38/39) ≈ -1.95 degrees, index 3 gives +1.85, and even indices give 0.
            final Keyframe[] keyframes = CoroutineUtils.createKeyframes(39, 0.0F, 2.0F, RotationKeyframeFunction.instance);
            final ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(decorView, PropertyValuesHolder.ofKeyframe(View.ROTATION, keyframes));
            // A null interpolator makes the ObjectAnimator interpolate linearly, so the keyframe
            // values alone shape the shake.
            animator.setInterpolator(null);
            animator.setDuration(1200L);
            return animator;
        }
    }
}
