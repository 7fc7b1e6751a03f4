/*
 * A text button with a white ripple background, clipped to a rectangle with 8dp corners that
 * onSizeChanged rebuilds for each size. When attached inside a ConstraintLayout, it sets its own
 * percent width for a two-column grid with 16dp gaps, and uses the same 16dp as its bottom margin.
 */
package com.mimevan.editor.gif.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.extensions.ExtensionsKt;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Arrays;

public final class MainButtonView extends AppCompatTextView {

	public final Path clipPath = new Path();
	public final float[] radii = new float[8];

	public MainButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Eight values, an x and a y radius for each corner, all set to 8dp.
		Arrays.fill(this.radii, ExtensionsKt.dpToPxFloat(8f));
		var d = ExtensionsKt.createRippleDrawable(0xffffffff, 0xffeeeeee, 0xffeeeeee, null);
		setBackground(d);
	}

	public final float bottomMargin = ExtensionsKt.dpToPxFloat(16f);
	public final int columns = 2;

	@Override
	public void draw(Canvas canvas) {
		if (canvas == null) {
			return;
		}
		var c = canvas;
		var clipPath = this.clipPath;
		int save = c.save();
		// Clipping in draw rather than onDraw also clips the background ripple. restoreToCount in
		// finally drops the clip even if drawing throws.
		c.clipPath(clipPath);
		try {
			super.draw(c);
		} finally {
			c.restoreToCount(save);
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// share of the screen width per button, after the gaps between and around the columns
		float weight = (1f - bottomMargin * (columns + 1) / ExtensionsKt.getScreenWidth()) / columns;
		var layoutParams = getLayoutParams();
		var params = layoutParams instanceof ConstraintLayout.LayoutParams ? (ConstraintLayout.LayoutParams) layoutParams : null;
		var mlp = params;
		if (mlp != null) {
			params.matchConstraintPercentWidth = weight;
		}
		if (mlp != null) {
			params.bottomMargin = (int)bottomMargin;
		}
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		var cr = this.clipPath;
		var left = 0f;
		var top = 0f;
		var right = (float) w;
		var radii = this.radii;
		float bottom = (float)h;
		Path.Direction direction = Path.Direction.CCW;
		// addRoundRect appends, so the path is reset first and holds only the current size's shape.
		cr.reset();
		cr.addRoundRect(left, top, right, bottom, radii, direction);
	}
}
