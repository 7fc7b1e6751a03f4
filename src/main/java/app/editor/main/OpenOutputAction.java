/*
 * Passed from the output menu item to PermissionUtils.requestPermissions as the follow-up action.
 * When invoked, it asks the main view model to open the output screen with no extras and logs a
 * click event.
 */
package app.editor.main;

import com.mimevan.editor.gif.main.MainActivity;
import com.mimevan.editor.gif.output.OutputActivity;

import app.base.AppUtils;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class OpenOutputAction extends Lambda implements kotlin.jvm.functions.Function0 {
    public final /* synthetic */ MainActivity this$0;

    public OpenOutputAction(MainActivity mainActivity) {
        super(0);
        this.this$0 = mainActivity;
    }

    @Override
    public Object invoke() {
        // Navigation goes through the view model as an OpenActivity request instead of starting
        // the activity here.
        MainActivity.getViewModel(this.this$0).dispatch(new ActivityNavigation.OpenActivity(this.this$0, Reflection.getOrCreateKotlinClass(OutputActivity.class), null));
        AppUtils.logEvent("Click_Main_Output");
        return Unit.INSTANCE;
    }

}
