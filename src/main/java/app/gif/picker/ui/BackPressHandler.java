/*
 * Intercepts one back press to hide the detail list, then removes itself so that later presses
 * reach the activity's other handlers.
 */
package app.gif.picker.ui;

import app.gif.binding.DirPickerBinding;

import com.mimevan.editor.gif.picker.PickerActivity;

public final class BackPressHandler extends androidx.activity.OnBackPressedCallback {
    public final PickerActivity activity;
    public final DirPickerBinding binding;

    public BackPressHandler(PickerActivity activity, DirPickerBinding binding) {
        // Starts enabled, so it takes effect as soon as it is added to the dispatcher.
        super(true);
        this.activity = activity;
        this.binding = binding;
    }

    public void handleOnBackPressed() {
        activity.hideDetail(binding, true);
        // unregister this callback once handled
        remove();
    }
}
