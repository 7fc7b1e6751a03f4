/*
 * Starts the deletion once the user confirms the delete dialog. It keeps the result screen and the
 * chosen media item from when the dialog was built. On click it launches a DeleteCoroutine for
 * that item in the screen's lifecycle scope.
 */
package app.gif.result;

import android.content.DialogInterface;

import com.mimevan.editor.gif.result.ResultActivity;

import app.gif.picker.ui.MediaEntity;

import androidx.lifecycle.LifecycleOwnerKt;
import app.rating.CoroutineUtils;

import kotlin.jvm.internal.Intrinsics;

// 删除确认弹窗确认事件
public final class DeleteConfirmListener implements DialogInterface.OnClickListener {

    public final /* synthetic */ ResultActivity activity;
    public final /* synthetic */ MediaEntity entity;

    public /* synthetic */ DeleteConfirmListener(ResultActivity activity, MediaEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        ResultActivity activity = this.activity;
        MediaEntity entity = this.entity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(entity, "$entity");
        // The dialog and button index are ignored because ResultMenuAction attaches this listener
        // only to the positive button. Running in the activity's lifecycle scope ties the
        // coroutine to that activity's lifecycle.
        CoroutineUtils.launch(LifecycleOwnerKt.getLifecycleScope(activity), new DeleteCoroutine(entity, activity));
    }
}
