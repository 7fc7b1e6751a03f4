/*
 * Forwards each view click to a one-argument Kotlin callback, passing the clicked view, and
 * ignores what the callback returns.
 */
package app.dialog;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class ViewClickAdapter implements View.OnClickListener {
	public final Function1 callback;

	public ViewClickAdapter(Function1 callback) {
		this.callback = callback;
	}

	@Override
	public final void onClick(View view) {
		callback.invoke(view);
	}
}
