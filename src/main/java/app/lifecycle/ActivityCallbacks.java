/*
 * Base for Application.ActivityLifecycleCallbacks, so a listener registered with the Application
 * overrides only the events it handles. All seven methods have empty bodies, so overrides need not
 * call super.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Lifecycle callbacks that do nothing; subclasses override only what they need.
 */
public class ActivityCallbacks implements Application.ActivityLifecycleCallbacks
{
	@Override
	public void onActivityCreated(final Activity activity, final Bundle savedInstanceState)
	{
	}
	
	@Override
	public void onActivityStarted(final Activity activity)
	{
	}
	
	@Override
	public void onActivityResumed(final Activity activity)
	{
	}
	
	@Override
	public void onActivityPaused(final Activity activity)
	{
	}
	
	@Override
	public void onActivityStopped(final Activity activity)
	{
	}
	
	@Override
	public void onActivitySaveInstanceState(final Activity activity, final Bundle outState)
	{
	}
	
	@Override
	public void onActivityDestroyed(final Activity activity)
	{
	}
	
}
