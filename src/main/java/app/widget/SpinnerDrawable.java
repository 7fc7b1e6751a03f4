/*
 * Ring-shaped loading spinner made of coloured arcs, one per colour, with a gap after each. The
 * arcs are computed once in the constructor. An endless animator, through RotationUpdateListener,
 * advances rotation and invalidates, and draw rotates the canvas by that amount. setVisible stops
 * and restarts the animator.
 */
package app.widget;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import app.base.BasePaintDrawable;
import app.extensions.ExtensionsKt;

import kotlin.Triple;

import java.util.ArrayList;
import java.util.List;

public final class SpinnerDrawable extends BasePaintDrawable
{
	/**
	 * Each entry holds start angle, sweep angle and colour for one arc.
	 */
	public final List<Triple<Float, Float, Integer>> segments;
	public final RectF bounds;
	public final float segmentAngle;
	/**
	 * Degrees in [0, 360), written only by RotationUpdateListener.
	 */
	public float rotation;
	public final ValueAnimator rotationAnimator;
	
	// Bits of defaultsMask select the default colours, stroke width and gap
	public SpinnerDrawable(int[] circleColors, float stroke, int gapAngle, int defaultsMask)
	{
		super();
		if ((defaultsMask & 1) != 0)
		{
			circleColors = new int[]{(int) 4278356177L, (int) 4281896508L, (int) 4292030255L};
		}
		if ((defaultsMask & 2) != 0)
		{
			stroke = 3.0f;
		}
		if ((defaultsMask & 4) != 0)
		{
			gapAngle = 50;
		}
		// Three colours with a gap of 50 give 120-degree slots: arcs start at 0, 120 and 240, each
		// sweeping 70 degrees.
		this.segmentAngle = 360.0F / (float) circleColors.length;
		List<Triple<Float, Float, Integer>> destination = new ArrayList<>(circleColors.length);
		int index = 0;
		for (int color : circleColors)
		{
			float startAngle = (float) index * this.segmentAngle;
			destination.add(new Triple<Float, Float, Integer>(startAngle, this.segmentAngle - (float) gapAngle, color));
			index++;
		}
		this.segments = destination;
		this.bounds = new RectF();
		this.paint.setStyle(Paint.Style.STROKE);
		// stroke is in dp and is converted here; onBoundsChange reads this pixel width back.
		this.paint.setStrokeWidth(ExtensionsKt.dpToPxFloat(stroke));
		this.paint.setStrokeCap(Paint.Cap.ROUND);
		// The animated 0-to-1 value is never read; each update adds a fixed step, so turning speed
		// follows frame rate.
		this.rotationAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
		// Repeating infinitely, the animator, and the reference it holds to this
		// drawable, runs until setVisible hides the drawable, as its view goes away.
		rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
		rotationAnimator.addUpdateListener(new RotationUpdateListener(this));
		rotationAnimator.start();
	}
	
	@Override
	public void draw(final Canvas canvas)
	{
		final int save = canvas.save();
		try
		{
			// Rotating around the arc rectangle's centre keeps the ring in place while it turns.
			canvas.rotate(this.rotation, this.bounds.centerX(), this.bounds.centerY());
			for (Triple<Float, Float, Integer> segment : segments)
			{
				float startAngle = ((Number) segment.getFirst()).floatValue();
				float sweepAngle = ((Number) segment.getSecond()).floatValue();
				int color = ((Number) segment.getThird()).intValue();
				this.paint.setColor(color);
				canvas.drawArc(this.bounds, startAngle, sweepAngle, false, this.paint);
			}
		} finally
		{
			// Restoring in finally leaves the canvas state intact for later drawing even if an arc
			// draw throws.
			canvas.restoreToCount(save);
		}
	}
	
	@Override
	public boolean setVisible(boolean visible, boolean restart)
	{
		// Hidden or detached from its view, the spinner stops turning; shown again, it turns again.
		if (!visible)
		{
			this.rotationAnimator.cancel();
		} else if (!this.rotationAnimator.isStarted())
		{
			this.rotationAnimator.start();
		}
		return super.setVisible(visible, restart);
	}
	
	@Override
	public void onBoundsChange(final Rect bounds)
	{
		this.bounds.set(bounds);
		// Inset by half the stroke so the stroke's outer edge stays inside the bounds: a 6-pixel
		// stroke insets 3 pixels per side.
		float strokeOffset = this.paint.getStrokeWidth() / 2;
		this.bounds.inset(strokeOffset, strokeOffset);
	}
}
