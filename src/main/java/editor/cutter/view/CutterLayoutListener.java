/*
 * Creates the cutter view's selection once the view has been laid out, then redraws it.
 */
package editor.cutter.view;

import android.view.View;

import com.mimevan.editor.gif.video.cutter.CutterView;

public final class CutterLayoutListener implements View.OnLayoutChangeListener {
    public final CutterView view;
    public final long duration;

    public CutterLayoutListener(CutterView view, long duration) {
        this.view = view;
        this.duration = duration;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Removed first so the segment is built only once, after layout, when the host has the
        // width and height that CutterSegment reads.
        view.removeOnLayoutChangeListener(this);
        this.view.selection = new CutterSegment(this.view, duration, 0.0F, 4);
        this.view.invalidate();
    }
}
