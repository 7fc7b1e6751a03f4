/*
 * Handles the settings menu item by dispatching an OpenActivity request for SettingsActivity, with
 * no extras, to the main view model, then logs a click event and reports the click as handled.
 */
package app.editor.main;

import android.view.MenuItem;

import com.mimevan.editor.gif.main.MainActivity;
import com.mimevan.editor.gif.settings.SettingsActivity;

import app.base.AppUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class SettingsMenuItemListener implements MenuItem.OnMenuItemClickListener {
    public final /* synthetic */ MainActivity this$0;

    public SettingsMenuItemListener(MainActivity mainActivity) {
        this.this$0 = mainActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        Intrinsics.checkNotNullExpressionValue(menuItem, "it");
        // This is the same view-model navigation path as OpenOutputAction, but without a
        // permission request first.
        MainActivity.getViewModel(this.this$0).dispatch(new ActivityNavigation.OpenActivity(this.this$0, Reflection.getOrCreateKotlinClass(SettingsActivity.class), null));
        AppUtils.logEvent("Click_Main_Settings");
        return true;
    }

}
