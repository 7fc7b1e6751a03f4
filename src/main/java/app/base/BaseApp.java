package app.base;

import android.app.Application;
import android.content.Context;

import app.extensions.ExtensionsKt;

import app.rating.CoroutineUtils;

import g.k_2;
import g.o.d_2;
import g.o.j.a.e_2;
import g.o.j.a.h_2;
import g.q.b.p;

import h.a.n0;

public abstract class BaseApp extends Application
{
	public static final int BASE_VERSION = 0;
	
	@Override
	public void attachBaseContext(Context base)
	{
		super.attachBaseContext(base);
		// The holder is set here because this runs before onCreate, so getApp works during the
		// rest of startup.
		AppHolder.app = this;
	}
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		// The check runs in a coroutine on the n0.c dispatcher, so the counter update does not
		// block onCreate.
		CoroutineUtils.launch(CoroutineUtils.createScope(n0.c), null, null, new VersionCheck(null), 3, null);
	}
	
	// Counts app launches and stores the current version code on first run or after an update
	@e_2(c = "com.library.common.base.BaseApp$onCreate$1", f = "BaseApp.kt", l = {}, m = "invokeSuspend")
	final class VersionCheck extends h_2 implements p
	{
		VersionCheck(d_2<? super VersionCheck> completion)
		{
			super(2, (d_2) completion);
		}
		
		@Override
		public d_2<k_2> k(Object value, d_2<?> completion)
		{
			return (d_2<k_2>) (Object) new VersionCheck((d_2) completion);
		}
		
		@Override
		public final Object n(Object p1, Object p2)
		{
			d_2 completion = (d_2) p2;
			if (completion != null)
			{
				completion.getContext();
			}
			return q(k_2.a);
		}
		
		@Override
		public final Object q(Object $result)
		{
			CoroutineUtils.throwOnFailure($result);
			// The launch count goes up by one on every process start, not once per activity.
			AppUtils.launchAppTimes.setValue(AppUtils.properties[2], Integer.valueOf(AppUtils.getLaunchAppTimes() + 1));
			final int versionCode = ExtensionsKt.getVersionCode();
			final int lastVersionCode = ((Number) AppUtils.lastVersionCode.getValue(AppUtils.properties[1])).intValue();
			// A stored value of zero or less means first run, because the preference defaults to
			// -1.
			if (lastVersionCode <= 0)
			{
				ExtensionsKt.logDebug("BaseApp", "App First Run");
				AppUtils.lastVersionCode.setValue(AppUtils.properties[1], Integer.valueOf(versionCode));
			} else if (versionCode > lastVersionCode)
			{
				ExtensionsKt.logDebug("BaseApp", "App Update");
				AppUtils.lastVersionCode.setValue(AppUtils.properties[1], Integer.valueOf(versionCode));
			}
			return k_2.a;
		}
	}
}
