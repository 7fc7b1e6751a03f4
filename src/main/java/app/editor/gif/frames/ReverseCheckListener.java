/*
 * Copies a checkbox state into the drawable's reversed flag, which the frame thread reads on its
 * next step to play frames in reverse order.
 */
package app.editor.gif.frames;

import android.widget.CompoundButton;

public final class ReverseCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final GifEditorDrawable gif;

    public ReverseCheckListener(GifEditorDrawable gif) {
        this.gif = gif;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        gif.reversed = isChecked;
    }
}
