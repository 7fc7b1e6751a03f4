/*
 * Static access point to the running application. getApp returns the instance BaseApp stores in
 * AppHolder, and throws until then. The other helpers build on it: Firebase event logging, the
 * debuggable flag, a ContentResolver, and two preference-backed counters that BaseApp updates at
 * startup. The properties array holds the Kotlin property references that the delegates are read
 * and written through, with index 1 for the last version code and index 2 for the launch count.
 */
package app.base;

import android.content.ContentResolver;
import android.content.pm.ApplicationInfo;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mimevan.editor.gif.MyApp;

import app.extensions.PreferenceDelegate;

import app.extensions.ExtensionsKt;

import kotlin.Lazy;
import kotlin.jvm.internal.MutablePropertyReference0Impl;
import kotlin.jvm.internal.PropertyReference0Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.Objects;

public final class AppUtils
{
	public static final KProperty<Object>[] properties = new KProperty[3];
	
	static
	{
		PropertyReference0Impl appContextProperty = new PropertyReference0Impl(AppUtils.class, "appContext", "getAppContext()Lcom/library/common/base/BaseApp;", 1);
		Reflection.property0(appContextProperty);
		properties[0] = (KProperty) appContextProperty;
		properties[1] = (KProperty) new MutablePropertyReference0Impl(AppUtils.class, "lashVersionCode", "getLashVersionCode()I", 1);
		properties[2] = (KProperty) new MutablePropertyReference0Impl(AppUtils.class, "launchAppTimes", "getLaunchAppTimes()I", 1);
	}
	
	public static final Lazy appResolver = ExtensionsKt.lazyValue(ResolverProvider.instance);
	
	public static final void logEvent(final String event)
	{
		// Requires the application class to be MyApp; the cast throws for any other BaseApp
		// subclass.
		MyApp app = (MyApp) AppUtils.getApp();
		FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(app);
		firebaseAnalytics.logEvent(event, null);
	}
	
	public static final BaseApp getApp()
	{
		if (AppHolder.app != null) return AppHolder.app;
		else
		{
			// Reached when this is called before BaseApp.attachBaseContext has run.
			throw new IllegalStateException("lateinit property app has not been initialized");
		}
	}
	
	public static final boolean isDebuggable()
	{
		// Bit test on the manifest flags, so the result depends only on how the build was
		// packaged.
		return (getApp().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}
	
	public static final ContentResolver getAppResolver()
	{
		// ResolverProvider supplies this value by calling getApp, so the first call must come
		// after attachBaseContext.
		Object value = appResolver.getValue();
		return (ContentResolver) value;
	}
	
	/**
	 * The -1 given here is at or below zero, which BaseApp.VersionCheck reads as a first run.
	 */
	public final static PreferenceDelegate<Integer> lastVersionCode = new PreferenceDelegate<Integer>(-1, null, 2);
	
	public final static PreferenceDelegate<Integer> launchAppTimes = new PreferenceDelegate<Integer>(0, null, 2);
	
	public static final int getLaunchAppTimes()
	{
		// The delegate is keyed by properties[2] and hands back a boxed value, which is unboxed
		// through Number.
		return ((Number) launchAppTimes.getValue(properties[2])).intValue();
	}
	
	// Helpers the video cutter calls on AppUtils; each is the shared helper of the same name.

	public static final String formatTime(long ms)
	{
		return app.rating.CoroutineUtils.formatTime(ms);
	}

	public static final android.graphics.drawable.Drawable getDrawable(int id)
	{
		return app.rating.CoroutineUtils.getDrawable(id);
	}

	public static final int roundToInt(float value)
	{
		return app.rating.CoroutineUtils.roundToInt(value);
	}

	public static final boolean isActive(kotlinx.coroutines.CoroutineScope scope)
	{
		return app.rating.CoroutineUtils.isActive(scope);
	}

	public static final void closeFinally(java.io.Closeable closeable, Throwable cause)
	{
		app.rating.CoroutineUtils.closeFinally(closeable, cause);
	}
}
