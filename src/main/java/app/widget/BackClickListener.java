/*
 * Click listener for a BackToolbar that hands the click to the hosting activity's back handling.
 */
package app.widget;

import android.view.View;

import androidx.activity.ComponentActivity;

import com.library.common.widget.BackToolbar;

import app.extensions.ExtensionsKt;

public final class BackClickListener implements View.OnClickListener
{
	public final BackToolbar toolbar;
	
	public BackClickListener(BackToolbar toolbar)
	{
		this.toolbar = toolbar;
	}
	
	@Override
	public final void onClick(View view)
	{
		ComponentActivity activity = ExtensionsKt.getFragmentActivity(this.toolbar);
		// When no activity is found for the toolbar, the click does nothing.
		if (activity != null) activity.onBackPressed();
	}
}
