/*
 * Tracks a lifecycle for an activity-result launcher. On ON_STOP it clears the view's
 * tag_activity_result to false, and on ON_DESTROY it unregisters the launcher so the registration
 * does not outlive its owner. Works with TagCallbackWrapper, which sets the same tag to true when
 * a result arrives.
 */
package app.gif.util;

import android.view.View;

import com.mimevan.gif.R;

import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.Intrinsics;

public final class LifecycleTagObserver implements LifecycleEventObserver {

    public final /* synthetic */ View view;
    public final /* synthetic */ androidx.activity.result.ActivityResultLauncher listener;

    public LifecycleTagObserver(View view, androidx.activity.result.ActivityResultLauncher resultLauncher) {
        this.view = view;
        this.listener = resultLauncher;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, androidx.lifecycle.Lifecycle.Event event) {
        View view = this.view;
        androidx.activity.result.ActivityResultLauncher $it = this.listener;
        Intrinsics.checkNotNullParameter($it, "$it");
        Intrinsics.checkNotNullParameter(lifecycleOwner, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(event, "event");
        int ordinal = event.ordinal();
        // The ordinals follow Lifecycle.Event's declaration order: 4 is ON_STOP and 5 is
        // ON_DESTROY. Other events are ignored.
        if (ordinal == 4) {
            // The view may be null, in which case only unregistering happens.
            if (view != null) {
                view.setTag(R.id.tag_activity_result, false);
            }
        } else if (ordinal == 5) {
            $it.unregister();
        }
    }
}
