/*
 * Handles the toolbar's output menu item by requesting permissions, with OpenOutputAction as the
 * follow-up action.
 */
package app.editor.main;

import android.view.MenuItem;

import com.mimevan.editor.gif.main.MainActivity;

import app.extensions.PermissionUtils;

import kotlin.jvm.internal.Intrinsics;

public final class OutputMenuItemListener implements MenuItem.OnMenuItemClickListener {
    public final /* synthetic */ MainActivity this$0;

    public OutputMenuItemListener(MainActivity mainActivity) {
        this.this$0 = mainActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        Intrinsics.checkNotNullExpressionValue(menuItem, "it");
        MainActivity activity = this.this$0;
        PermissionUtils.requestPermissions(activity, false, new OpenOutputAction(activity), 1);
        // Returning true marks the click as consumed, so no further menu handling runs.
        return true;
    }

}
