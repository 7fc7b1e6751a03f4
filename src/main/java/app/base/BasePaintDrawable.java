/*
 * Base for drawables that paint with one shared anti-aliased, bitmap-filtering Paint; alpha and
 * colour filter go onto that paint, so subclasses pick them up on their next draw.
 */
package app.base;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public abstract class BasePaintDrawable extends Drawable
{
	public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	
	@Override
	public int getOpacity()
	{
		// Translucent, which matches the anti-aliased strokes.
		return PixelFormat.TRANSLUCENT;
	}
	
	@Override
	public void setAlpha(int alpha)
	{
		paint.setAlpha(alpha);
	}
	
	@Override
	public void setColorFilter(ColorFilter colorFilter)
	{
		paint.setColorFilter(colorFilter);
	}
	
}
