package com.mimevan.editor.gif.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.extensions.ExtensionsKt;

import java.util.Arrays;

/**
 * Image view clipped to a rounded rectangle.
 */
public final class RoundedImageView extends AppCompatImageView {

	public final Path clipPath = new Path();
	public final float[] radii = new float[8];

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Arrays.fill(this.radii, ExtensionsKt.dpToPxFloat(4f));
	}

	@Override
	public void onDraw(Canvas canvas) {
		// The clip applies only to the image content, not the background drawn before onDraw.
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The path is reset first, so rects from earlier sizes do not stay in the clip path.
		clipPath.reset();
		clipPath.addRoundRect(0, 0, w, h, radii, Path.Direction.CCW);
	}
}
