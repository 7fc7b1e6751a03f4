package app.base;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity
{
	
	// True once a result has been delivered, cleared again when the activity stops
	public boolean resultPending;
	
	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data)
	{
		// The flag is set before super dispatches the result, so any handler reached from super
		// already sees it set.
		resultPending = true;
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onStop()
	{
		// The flag is cleared on every stop, so a result only counts until the activity leaves the
		// screen.
		resultPending = false;
		super.onStop();
	}
}
