/*
 * Back-press handler that is enabled on creation and fires once, asking the picker activity to
 * animate the grid with the flag true.
 */
package app.editor.picker;

import androidx.activity.OnBackPressedCallback;

import com.mimevan.editor.gif.image.ImagesPickerActivity;

import app.gif.binding.PickerLayoutBinding;

public final class BackPressCallback extends OnBackPressedCallback {
    public final ImagesPickerActivity activity;
    public final PickerLayoutBinding binding;

    public BackPressCallback(ImagesPickerActivity imagesPickerActivity, PickerLayoutBinding pickerLayoutBinding) {
        super(true);
        this.activity = imagesPickerActivity;
        this.binding = pickerLayoutBinding;
    }

    @Override
    public void handleOnBackPressed() {
        this.activity.animateRecyclerView(this.binding, true);
        // Unregistering lets the next back press fall through; DetailsLoadedHandler adds a fresh
        // instance each time a folder is opened.
        remove();
    }
}
