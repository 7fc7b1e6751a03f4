/*
 * Application base that registers itself in AppHolder as soon as its base context is attached. On
 * create, it starts a background coroutine that bumps the launch counter and records the version
 * code in AppUtils' preference delegates. VersionCheck is that coroutine body and never suspends.
 */
package app.base;

import android.app.Application;
import android.content.Context;

import app.extensions.ExtensionsKt;

import app.rating.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.Dispatchers;

public abstract class BaseApp extends Application
{
	public static final int BASE_VERSION = 0;
	
	@Override
	public void attachBaseContext(Context base)
	{
		super.attachBaseContext(base);
		// Set right after super so that AppUtils.getApp, and everything built on it, works from
		// here on, including inside the coroutine started in onCreate.
		AppHolder.app = this;
	}
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		// The check runs in a coroutine on the IO dispatcher, so the counter update does not
		// block onCreate.
		CoroutineUtils.launch(CoroutineUtils.createScope(Dispatchers.getIO()), new VersionCheck(null));
	}
	
	// Counts app launches and stores the current version code on first run or after an update
	@DebugMetadata(c = "com.library.common.base.BaseApp$onCreate$1", f = "BaseApp.kt", l = {}, m = "invokeSuspend")
	final class VersionCheck extends SuspendLambda implements Function2<Object, Object, Object>
	{
		VersionCheck(Continuation<? super VersionCheck> completion)
		{
			super(2, (Continuation) completion);
		}
		
		@Override
		public Continuation<Unit> create(Object value, Continuation<?> completion)
		{
			return (Continuation<Unit>) (Object) new VersionCheck((Continuation) completion);
		}
		
		@Override
		public final Object invoke(Object p1, Object p2)
		{
			Continuation completion = (Continuation) p2;
			if (completion != null)
			{
				completion.getContext();
			}
			// Runs the body directly with Unit as the prior result, without going through create.
			return invokeSuspend(Unit.INSTANCE);
		}
		
		@Override
		public final Object invokeSuspend(Object $result)
		{
			CoroutineUtils.throwOnFailure($result);
			// Read-modify-write of the stored counter: a stored 4 becomes 5.
			AppUtils.launchAppTimes.setValue(AppUtils.properties[2], Integer.valueOf(AppUtils.getLaunchAppTimes() + 1));
			final int versionCode = ExtensionsKt.getVersionCode();
			final int lastVersionCode = ((Number) AppUtils.lastVersionCode.getValue(AppUtils.properties[1])).intValue();
			// Zero or below means no version was ever stored. Otherwise the code is stored only
			// when it grew: stored 5 and current 7 stores 7, while a current 5 or lower leaves 5.
			if (lastVersionCode <= 0)
			{
				ExtensionsKt.logDebug("BaseApp", "App First Run");
				AppUtils.lastVersionCode.setValue(AppUtils.properties[1], Integer.valueOf(versionCode));
			} else if (versionCode > lastVersionCode)
			{
				ExtensionsKt.logDebug("BaseApp", "App Update");
				AppUtils.lastVersionCode.setValue(AppUtils.properties[1], Integer.valueOf(versionCode));
			}
			return Unit.INSTANCE;
		}
	}
}
