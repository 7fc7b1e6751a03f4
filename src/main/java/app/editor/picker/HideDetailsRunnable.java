/*
 * Clears the toolbar subtitle, undoing what ShowDetailsRunnable sets when a folder's grid is
 * shown.
 */
package app.editor.picker;

import app.gif.binding.PickerLayoutBinding;

public final class HideDetailsRunnable implements Runnable {
    public final PickerLayoutBinding binding;

    public HideDetailsRunnable(PickerLayoutBinding pickerLayoutBinding) {
        this.binding = pickerLayoutBinding;
    }

    @Override
    public final void run() {
        this.binding.toolbar.setSubtitle("");
    }
}
