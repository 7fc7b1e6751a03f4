/*
 * Wraps an ActivityResultCallback so that, when a result arrives, the view's tag_activity_result
 * is set to true before the wrapped callback runs. LifecycleTagObserver sets the same tag back to
 * false on ON_STOP.
 */
package app.gif.util;

import android.view.View;

import com.mimevan.gif.R;

import kotlin.jvm.internal.Intrinsics;

// 回调结果前在View的tag上标记已收到结果
public final class TagCallbackWrapper implements androidx.activity.result.ActivityResultCallback {

    public final /* synthetic */ View view;
    public final /* synthetic */ androidx.activity.result.ActivityResultCallback callback;

    public TagCallbackWrapper(View view, androidx.activity.result.ActivityResultCallback resultCallback) {
        this.view = view;
        this.callback = resultCallback;
    }

    @Override
    public final void onActivityResult(Object obj) {
        View view = this.view;
        androidx.activity.result.ActivityResultCallback $callback = this.callback;
        Intrinsics.checkNotNullParameter($callback, "$callback");
        if (view != null) {
            // The tag is set before delegating, so the delegate already sees true. A null view
            // skips the tag but still forwards the result.
            view.setTag(R.id.tag_activity_result, true);
        }
        $callback.onActivityResult(obj);
    }
}
