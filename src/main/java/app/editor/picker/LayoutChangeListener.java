/*
 * One-shot layout listener that runs the activity's grid animation with the flag false after the
 * first layout pass; BackPressCallback passes true instead.
 */
package app.editor.picker;

import android.view.View;

import app.gif.binding.PickerLayoutBinding;

import com.mimevan.editor.gif.image.ImagesPickerActivity;

import kotlin.jvm.internal.Intrinsics;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final ImagesPickerActivity activity;
    public final PickerLayoutBinding binding;

    public LayoutChangeListener(ImagesPickerActivity imagesPickerActivity, PickerLayoutBinding pickerLayoutBinding) {
        this.activity = imagesPickerActivity;
        this.binding = pickerLayoutBinding;
    }

    @Override
    public void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Removed before animating so later layout passes don't restart the animation.
        view.removeOnLayoutChangeListener(this);
        this.activity.animateRecyclerView(this.binding, false);
    }
}
