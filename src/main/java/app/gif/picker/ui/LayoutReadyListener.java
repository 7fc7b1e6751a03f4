/*
 * One-shot layout listener: on the first layout pass after it is attached, it detaches itself and
 * hides the detail list, passing false where the back-press handler passes true.
 */
package app.gif.picker.ui;

import android.view.View;

import app.gif.binding.DirPickerBinding;

import com.mimevan.editor.gif.picker.PickerActivity;

import kotlin.jvm.internal.Intrinsics;

public final class LayoutReadyListener implements View.OnLayoutChangeListener {
    public final PickerActivity activity;
    public final DirPickerBinding binding;

    public LayoutReadyListener(PickerActivity activity, DirPickerBinding binding) {
        this.activity = activity;
        this.binding = binding;
    }

    public void onLayoutChange(View view, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Removing the listener first keeps later layout changes from hiding the list again.
        view.removeOnLayoutChangeListener(this);

        activity.hideDetail(binding, false);
    }
}
