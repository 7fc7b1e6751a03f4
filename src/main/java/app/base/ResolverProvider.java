/*
 * Initializer for AppUtils.appResolver that returns the application's ContentResolver, so it must
 * not run before BaseApp.attachBaseContext has set AppHolder.app.
 */
package app.base;

import android.content.ContentResolver;
import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResolverProvider extends Lambda implements Function0
{
	public static final ResolverProvider instance = new ResolverProvider();
	
	@Override
	public Object invoke()
	{
		Context app = AppUtils.getApp();
		ContentResolver contentResolver = app.getContentResolver();
		return contentResolver;
	}
	
	public ResolverProvider()
	{
		super(0);
	}
	
}
