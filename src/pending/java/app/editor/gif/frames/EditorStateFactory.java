/*
 * Zero-argument factory that creates a new EditorState bound to the given FrameEditorActivity each
 * time it is invoked.
 */
package app.editor.gif.frames;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EditorStateFactory extends Lambda implements Function0 {
    public final FrameEditorActivity activity;

    public EditorStateFactory(FrameEditorActivity frameEditorActivity) {
        super(0);
        this.activity = frameEditorActivity;
    }

    @Override
    public Object invoke() {
        return this.activity.new EditorState();
    }
}
