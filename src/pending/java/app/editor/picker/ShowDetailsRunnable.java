package app.editor.picker;

import app.gif.binding.PickerLayoutBinding;

import g.e_2;

public final class ShowDetailsRunnable implements Runnable {
    public final PickerLayoutBinding binding;
    public final e_2 detail;

    public ShowDetailsRunnable(PickerLayoutBinding pickerLayoutBinding, e_2 detail) {
        this.binding = pickerLayoutBinding;
        this.detail = detail;
    }

    @Override
    public final void run() {
        // The subtitle is the shown folder's name, which SelectedItemClickListener matches against
        // an item's folder.
        this.binding.toolbar.setSubtitle((CharSequence) this.detail.b);
    }
}
