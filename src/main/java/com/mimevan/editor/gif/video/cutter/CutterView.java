/*
 * Draws a trim selection over a video track and lets the user drag its two endpoints. The
 * selection is a CutterSegment set from outside. Each draw recomputes its rectangle, mirrored when
 * rtl is set, darkens the track outside it, writes the selected duration centred above it, draws
 * its top and bottom edges and lets both endpoints draw their handles. Touches reach
 * DragGestureListener through CutterTouchListener and a GestureDetector. The listener picks the
 * endpoint under the finger on down and moves it on scroll, clamped to the padded track and to the
 * other endpoint.
 */
package com.mimevan.editor.gif.video.cutter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import app.base.AppUtils;
import app.extensions.ExtensionsKt;
import app.rating.CoroutineUtils;
import editor.cutter.view.CutterEndpoint;
import editor.cutter.view.CutterSegment;
import editor.cutter.view.CutterTouchListener;

import com.mimevan.editor.gif.video.SimplePlayer;
import com.mimevan.gif.R;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class CutterView extends View {

	public static final CutterView nullInstance = null;

	public static final float handleWidth = ExtensionsKt.dpToPxFloat(8f);
	/**
	 * Horizontal padding at each end of the track. Endpoints are clamped to [cutterSpace, width -
	 * cutterSpace], and the gesture exclusion strips have this width.
	 */
	public static final float cutterSpace = AppUtils.getApp().getResources().getDimension(R.dimen.mp4_cutter_space);
	public static final float cutterTopSpace =
		AppUtils.getApp().getResources().getDimension(R.dimen.mp4_cutter_top_space);
	public static final int maskColor = ColorUtils.setAlphaComponent(0xFF333333, 150);

	public final Paint paint = new Paint();
	public final Path clipPath = new Path();
	/**
	 * Built on first access, so the exclusion rectangles keep the view size from the first draw.
	 */
	public final Lazy exclusionRects = CoroutineUtils.lazy(new ExclusionRectsProvider(this));

	{
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		paint.setDither(true);
	}

	public CutterSegment selection;
	public SimplePlayer player;

	public CutterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		DragGestureListener dragGestureListener = new DragGestureListener();
		GestureDetector gestureDetector = new GestureDetector(getContext(), dragGestureListener);
		setOnTouchListener(new CutterTouchListener(this, dragGestureListener, gestureDetector));
	}

	private final List<Rect> getGestureExclusionRects() {
		return (List)exclusionRects.getValue();
	}

	@Override
	public void onDraw(Canvas canvas) {
		// setSystemGestureExclusionRects exists from API 29 on, hence the check for more than 28.
		if (Build.VERSION.SDK_INT > 28) {
			setSystemGestureExclusionRects(getGestureExclusionRects());
		}
		clipPath.rewind();
		CutterSegment selection = this.selection;
		if (selection == null) {
			return;
		}
		// In RTL, positions count from the right, so x = width - position. With width 1000, start
		// 100 and end 400, the rect spans 600 to 900.
		if (selection.rtl) {
			selection.rect.set(selection.getWidth() - selection.endEndpoint.position, cutterTopSpace, selection.getWidth()
				- selection.startEndpoint.position, selection.getBottom());
		} else {
			selection.rect.set(selection.startEndpoint.position, cutterTopSpace, selection.endEndpoint.position,
				selection.getBottom());
		}
		android.graphics.RectF rect = selection.rect;

		// darken the parts of the track outside the selection
		canvas.save();
		// The clip is the union of the two outside strips, so drawColor only darkens them and the
		// selection stays clear.
		clipPath.addRect(cutterSpace, cutterTopSpace, rect.left, getHeight(), Path.Direction.CCW);
		clipPath.addRect(rect.right, cutterTopSpace, getWidth() - cutterSpace, getHeight(), Path.Direction.CCW);
		canvas.clipPath(clipPath);
		canvas.drawColor(maskColor);
		canvas.restore();

		Paint paint = this.paint;
		final float cutWidth = selection.endEndpoint.position - selection.startEndpoint.position;
		// The selected width, offset by cutterSpace, is converted to a time and formatted for the
		// label.
		String text = CoroutineUtils.formatTime(selection.toTime(cutterSpace + cutWidth));

		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(ExtensionsKt.spToPx(12f));
		paint.setColor(0xFF333333);
		float textWidth = paint.measureText(text);
		float left = selection.rtl ? selection.getWidth() - selection.endEndpoint.position : selection.startEndpoint.position;
		// The text is centred over the selection, with its baseline at the text size from the top.
		// A left of 100, cutWidth 300 and text width 60 give x = 220.
		canvas.drawText(text, left + (cutWidth - textWidth) / 2f, paint.getTextSize(), paint);

		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0xFF333333);
		paint.setStrokeWidth(ExtensionsKt.dpToPxFloat(1f));
		// The edge lines run along the selection rect, not the raw endpoint positions, so in RTL
		// they are mirrored with it.
		float x1 = rect.left;
		// The lines are inset by half the stroke width so they lie fully inside the selection's
		// top and bottom.
		float y1 = cutterTopSpace + paint.getStrokeWidth()/2f;
		float x2 = rect.right;
		float y2 = selection.getBottom() - paint.getStrokeWidth()/2f;
		canvas.drawLine(x1, y1, x2, y1, paint);
		canvas.drawLine(x1, y2, x2, y2, paint);

		paint.setStyle(Paint.Style.STROKE);
		selection.startEndpoint.draw(canvas, paint);
		selection.endEndpoint.draw(canvas, paint);
	}

	public final void setTouchedScreen(boolean value) {}

	public final class DragGestureListener extends GestureDetector.SimpleOnGestureListener {
		/**
		 * The endpoint being dragged. A down that hits neither endpoint leaves the earlier one in
		 * place.
		 */
		public CutterEndpoint activeEndpoint;

		@Override
		public boolean onDown(MotionEvent e) {
			setTouchedScreen(true);
			CutterSegment selection = CutterView.this.selection;
			// The start endpoint is tested first, so where both handles overlap, the start one is
			// picked.
			CutterEndpoint hit = selection != null ?
					(selection.startEndpoint.hitTest(e, selection.rect) ? selection.startEndpoint :
							(selection.endEndpoint.hitTest(e, selection.rect) ? selection.endEndpoint : null)) :
					null;
			if (hit != null) {
				activeEndpoint = hit;
			}
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			CutterEndpoint endpoint = activeEndpoint;
			if (endpoint != null) {
				// GestureDetector gives distanceX as previous minus current x, so negating it
				// makes a rightward drag positive.
				float delta = -distanceX;
				SimplePlayer mp = endpoint.segment.host.player;
				if (mp != null) {
					mp.switcher.setChecked(false);
				}
				// Positions of rtl endpoints count from the right edge, so the movement is
				// flipped.
				if (endpoint.rtl) {
					delta = -delta;
				}
				CutterSegment segment = endpoint.segment;
				boolean changed = false;
				// endpoints may not cross each other or leave the padded track; otherwise they snap to the limit
				if (Intrinsics.areEqual(endpoint, segment.startEndpoint)) {
					float newX = endpoint.position + delta;
					// For the start endpoint, a move is accepted only strictly between cutterSpace
					// and the end endpoint. With cutterSpace 20, start 30 and delta -15, newX is
					// 15 and the endpoint snaps to 20.
					if (segment.endEndpoint.position > newX && newX > cutterSpace) {
						changed = true;
					} else if (newX <= cutterSpace) {
						endpoint.setPosition(cutterSpace);
					} else {
						endpoint.setPosition(segment.endEndpoint.position);
					}
				} else {
					float newX = endpoint.position + delta;
					// For the end endpoint, a move is accepted only strictly between the start
					// endpoint and width - cutterSpace; otherwise it snaps to whichever limit was
					// passed.
					if (segment.startEndpoint.position < newX && newX < segment.getWidth() - cutterSpace) {
						changed = true;
					} else if (newX >= segment.getWidth() - cutterSpace) {
						endpoint.setPosition(segment.getWidth() - cutterSpace);
					} else {
						endpoint.setPosition(segment.startEndpoint.position);
					}
				}
				if (changed && !segment.active) {
					segment.active = true;
				}
				boolean scrolling = changed;
				if (scrolling) {
					endpoint.setPosition(endpoint.position + delta);
				}
				// The view is redrawn even after a snap, but the scroll is reported as consumed
				// only when the move was accepted.
				endpoint.segment.host.invalidate();
				if (scrolling) {
					return true;
				}
			}
			return false;
		}
	}

	// keeps system edge gestures away from both ends of the cutter
	private static final class ExclusionRectsProvider extends Lambda implements Function0 {
		private final CutterView cutterView;

		public ExclusionRectsProvider(CutterView cutterView) {
			super(0);
			this.cutterView = cutterView;
		}

		@Override
		public Object invoke() {
			// Two full-height strips, each cutterSpace wide truncated to whole pixels, at the left
			// and right edges.
			int edge = (int)cutterSpace;
			return kotlin.collections.CollectionsKt.listOf(new Rect[]{new Rect(0, 0, edge, cutterView.getHeight()),
					new Rect(cutterView.getWidth() - edge, 0, cutterView.getWidth(), cutterView.getHeight())});
		}
	}
}
