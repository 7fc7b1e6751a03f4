/*
 * Runs the action for a tapped menu item on a result list entry, chosen by the tapped view's id.
 * Share sends the item's MediaStore Uri through a system chooser. Delete opens a confirmation
 * dialog, but only while the activity is alive, and its OK button hands off to
 * DeleteConfirmListener. Any other id does nothing. The view, entity and activity are captured at
 * construction and read when invoke runs.
 */
package app.gif.result;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.mimevan.editor.gif.result.ResultActivity;
import com.mimevan.gif.R;

import app.base.AppUtils;
import app.extensions.ExtensionsKt;
import app.gif.picker.ui.MediaEntity;
import app.gif.picker.ui.PickerMediaKt;
import app.rating.CoroutineUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// 列表Item菜单事件
public final class ResultMenuAction extends Lambda<Unit> implements Function0<Unit> {

    public final /* synthetic */ View view;
    public final /* synthetic */ MediaEntity entity;
    public final /* synthetic */ ResultActivity activity;

    public ResultMenuAction(View view, MediaEntity mediaEntity, ResultActivity resultActivity) {
        // Arity 0, matching Function0.
        super(0);
        this.view = view;
        this.entity = mediaEntity;
        this.activity = resultActivity;
    }

    // 分享
    private final void share(MediaEntity entity) {
        Intrinsics.checkNotNullParameter(entity, "<this>");
        Uri uri = PickerMediaKt.getMediaStoreUri(entity);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        try {
            Application application = AppUtils.getApp();
            Intent chooser = Intent.createChooser(intent, CoroutineUtils.getString(R.string.share));
            // The chooser is started from the application context, not an Activity, so it needs
            // FLAG_ACTIVITY_NEW_TASK or startActivity throws.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(chooser);
        } catch (Exception e) {
            Intrinsics.checkNotNullParameter(e, "$this$safe");
            ExtensionsKt.showOperationFailureToast();
        }
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        int id = this.view.getId();
        // Delete is checked first, and share only when the id is not delete.
        if (id != R.id.delete) {
            if (id == R.id.share) {
                share(this.entity);
            }
        } else {
            ResultActivity activity = this.activity;
            MediaEntity entity = this.entity;
            // 页面可用时弹出删除确认框
            if (ExtensionsKt.isActivityAlive(activity)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(android.R.string.dialog_alert_title);
                builder.setMessage(R.string.delete_confirm);
                builder.setPositiveButton(android.R.string.ok, new DeleteConfirmListener(activity, entity));
                // A null listener on cancel makes the button just dismiss the dialog.
                builder.setNegativeButton(android.R.string.cancel, null);
                builder.create().show();
            }
        }
        // Returns Unit on every path, as Function0 requires.
        return Unit.INSTANCE;
    }
}
