/*
 * Handles the save click. It calls PermissionUtils.requestPermissions for the activity and passes
 * a SaveDialogLambda built from the activity and drawable as the callback argument.
 */
package app.editor.gif.frames;

import android.view.View;

import app.extensions.PermissionUtils;

import com.mimevan.editor.gif.gifeditor.GifEditorActivity;

public final class SaveClickListener implements View.OnClickListener {
    public final GifEditorActivity activity;
    public final GifEditorDrawable gif;

    public SaveClickListener(GifEditorActivity activity, GifEditorDrawable gif) {
        this.activity = activity;
        this.gif = gif;
    }

    @Override
    public final void onClick(View it) {
        PermissionUtils.requestPermissions(activity, false,
                new SaveDialogLambda(activity, gif), 1);
    }
}
