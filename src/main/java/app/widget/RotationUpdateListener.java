/*
 * Turns a SpinnerDrawable on every animator frame and redraws it.
 */
package app.widget;

import android.animation.ValueAnimator;

public final class RotationUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
	public final SpinnerDrawable drawable;
	
	public RotationUpdateListener(SpinnerDrawable drawable)
	{
		this.drawable = drawable;
	}
	
	@Override
	public final void onAnimationUpdate(ValueAnimator animator)
	{
		// Adds 15 degrees per frame and wraps, so 350 becomes 5.
		this.drawable.rotation = (this.drawable.rotation + 15) % 360;
		this.drawable.invalidateSelf();
	}
}
