/*
 * Keeps performCut's resume state: the resumed value, label, two spilled slots and its activity.
 */
package app.editor.video;

import com.mimevan.editor.gif.video.Mp4EditorActivity;

/**
 * Continuation state of Mp4EditorActivity's suspending performCut.
 */
@g.o.j.a.e_2(
        c = "com.mimevan.editor.gif.video.Mp4EditorActivity",
        f = "Mp4EditorActivity.kt", l = {84}, m = "performCut"
)
public final class PerformCutContinuation extends g.o.j.a.c_2 {
    public Object result;
    public int label;
    public Object spilledFirst;
    public Object spilledSecond;
    public final Mp4EditorActivity activity;

    public PerformCutContinuation(Mp4EditorActivity activity, g.o.d_2 completion) {
        super(completion);
        this.activity = activity;
    }

    @Override
    public final Object q(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return Mp4EditorActivity.performCut(activity, null, 0L, 0L, this);
    }
}
