package app.base;

import android.content.ContentResolver;
import android.content.Context;

import g.q.b.a;
import g.q.c.m;

/**
 * Supplies the application's ContentResolver to the lazy appResolver in AppUtils.
 */
public final class ResolverProvider extends m implements a
{
	public static final ResolverProvider instance = new ResolverProvider();
	
	@Override
	public Object d()
	{
		// This depends on AppHolder being set already; getApp throws otherwise.
		Context app = AppUtils.getApp();
		ContentResolver contentResolver = app.getContentResolver();
		return contentResolver;
	}
	
	public ResolverProvider()
	{
		super(0);
	}
	
}
