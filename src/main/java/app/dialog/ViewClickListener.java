/*
 * View.OnClickListener that hands the clicked view to the stored Kotlin function and discards
 * whatever it returns.
 */
package app.dialog;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class ViewClickListener implements View.OnClickListener {
    public final Function1 callback;

    public ViewClickListener(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        callback.invoke(view);
    }
}
