/*
 * Runs when the grid's slide-in animation ends and puts the first value of the chosen folder's
 * pair into the toolbar subtitle.
 */
package app.editor.picker;

import app.gif.binding.PickerLayoutBinding;

import kotlin.Pair;

public final class ShowDetailsRunnable implements Runnable {
    public final PickerLayoutBinding binding;
    public final Pair detail;

    public ShowDetailsRunnable(PickerLayoutBinding pickerLayoutBinding, Pair detail) {
        this.binding = pickerLayoutBinding;
        this.detail = detail;
    }

    @Override
    public final void run() {
        this.binding.toolbar.setSubtitle((CharSequence) this.detail.getFirst());
    }
}
