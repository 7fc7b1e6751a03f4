/*
 * Click handler that starts image processing for the editor's current list.
 */
package app.editor.picker;

import android.view.View;

import com.mimevan.editor.gif.image.ImageEditorActivity;
import com.mimevan.editor.gif.image.ProcessImagesJob;

import app.rating.CoroutineUtils;

public final class EditorActionClickListener implements View.OnClickListener {
    public final ImageEditorActivity editorActivity;
    public final EditorAdapter editorAdapter;

    public EditorActionClickListener(ImageEditorActivity imageEditorActivity, EditorAdapter editorAdapter) {
        this.editorActivity = imageEditorActivity;
        this.editorAdapter = editorAdapter;
    }

    @Override
    public final void onClick(View view) {
        // Launched in the view model's scope rather than tied to the view, so the job outlives
        // this click and is cancelled when the view model is cleared.
        CoroutineUtils.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(editorActivity.viewModel.getValue()),
                new ProcessImagesJob(editorActivity, editorAdapter, null));
    }
}
