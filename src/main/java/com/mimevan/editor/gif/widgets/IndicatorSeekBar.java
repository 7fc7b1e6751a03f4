/*
 * A seek bar that, when showLabels is set and max is above 1, draws a vertical divider at each
 * inner step. Given a LabelProvider, it also writes the labels for index 0 and max at the two ends
 * of the track. Dividers span the height of the progress drawable's background layer, or 2dp when
 * there is none, centred vertically in the view.
 */
package com.mimevan.editor.gif.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.SparseArray;

import androidx.appcompat.widget.AppCompatSeekBar;

import app.extensions.ExtensionsKt;
import app.rating.CoroutineUtils;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class IndicatorSeekBar extends AppCompatSeekBar {

	public boolean showLabels;
	public LabelProvider labelProvider;

	public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public interface LabelProvider {
		Pair<Number, String> getLabel(int index);
	}

	/**
	 * Resolved once, so a progress drawable set later is not picked up.
	 */
	public final Lazy bgDrawable = CoroutineUtils.lazy(new BgDrawableProvider(this));
	private final Drawable getBgDrawable() {
		return (Drawable) bgDrawable.getValue();
	}

	private final int getCount() {
		return getMax();
	}

	public final SparseArray<float[]> segmentCache = new SparseArray<>();
	/**
	 * Divider lines are packed for drawLines as x, top, x, bottom, one group of four per line.
	 * There are max - 1 lines, at multiples of trackWidth / max from the start padding. With max
	 * 4, track width 300 and start padding 10, they fall at x = 85, 160 and 235.
	 */
	private final float[] getSegmentPoints() {
		SparseArray<float[]> cache = segmentCache;
		int key = getCount();
		int stride = 4;
		int segmentCount = key - 1;
		int pointsCount = segmentCount * stride;
		float totalWidth = getWidth() - getPaddingStart() - getPaddingEnd();
		float segmentWidth = totalWidth * 1f / key;
		Drawable bg = getBgDrawable();
		int bgHeight = bg != null ? bg.getIntrinsicHeight() : ExtensionsKt.dpToPxRounded(2);
		float top = (getHeight() - bgHeight)/2f;
		float bottom = (getHeight() + bgHeight)/2f;
		// one vertical divider per inner step, stored as x, top, x, bottom
		float[] value = new float[pointsCount];
		float x = 0;
		for (int i = 0; i < pointsCount; i++) {
			int j = i % stride;
			if (j != 0) {
				if (j == 1) {
					value[i] = top;
				} else if (j == 2) {
					value[i] = x;
				} else {
					value[i] = bottom;
				}
			} else {
				// Line i / stride gets the next multiple of the segment width; entry 2 reuses this
				// x so the line is vertical.
				x = (i / stride + 1) * segmentWidth + getPaddingStart();
				value[i] = x;
			}
		}
		// The array is rebuilt on each call, stored under the current max and read back.
		segmentCache.put(getCount(), value);
		return (float[])cache.get(key, value);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With max at 1 or below there are no inner steps, so nothing is drawn beyond the standard
		// bar.
		if (showLabels && getCount() > 1) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(ExtensionsKt.dpToPxFloat(1f));
			if (canvas != null) {
				canvas.drawLines(getSegmentPoints(), paint);
			}
			LabelProvider labelProvider = this.labelProvider;
			if (labelProvider != null) {
				Drawable progressDrawable = getProgressDrawable();
				ExtensionsKt.logDebug("IndicatorSeekBar", "bound:" + (progressDrawable != null ?
						progressDrawable.getBounds() : null));
				paint.setStyle(Paint.Style.FILL);
				paint.setTextSize(ExtensionsKt.spToPx(12f));
				String extraString = (String) labelProvider.getLabel(0).getSecond();
				String maxString = (String) labelProvider.getLabel(getMax()).getSecond();
				ExtensionsKt.logDebug("IndicatorSeekBar", "绘制文字："+extraString + " " + maxString);

				float y = getHeight() * 0.95f;
				float measure = paint.measureText(extraString);
				if (canvas != null) {
					// Each label is centred on the padding edge at its end of the track, with the
					// baseline at 95% of the view height.
					canvas.drawText(extraString, getPaddingLeft() - measure/2f, y, paint);
				}

				measure = paint.measureText(maxString);
				if (canvas != null) {
					canvas.drawText(maxString, getWidth() - getPaddingRight() - measure/2f, y, paint);
				}
			}
		}
	}

	public IndicatorSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0xFF333333);
		paint.setStrokeJoin(Paint.Join.ROUND);
	}

	// background layer of the progress drawable, if it is a layer list
	private static final class BgDrawableProvider extends Lambda implements Function0 {
		private final IndicatorSeekBar seekBar;

		BgDrawableProvider(IndicatorSeekBar seekBar) {
			super(0);
			this.seekBar = seekBar;
		}

		@Override
		public Object invoke() {
			Drawable progressDrawable = seekBar.getProgressDrawable();
			LayerDrawable layers = progressDrawable instanceof LayerDrawable ? (LayerDrawable) progressDrawable : null;
			return layers != null ? layers.findDrawableByLayerId(android.R.id.background) : null;
		}
	}
}
