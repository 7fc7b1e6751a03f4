/*
 * Models one draggable handle of a cutter selection, either the start or the end, holding its x
 * position, the rectangle it is drawn in and a touch area around it. Setting the position seeks
 * the owning segment's player and moves the rectangle beside that position, mirrored when the host
 * lays out right to left. The segment turns the position into a timestamp. hitTest checks a touch
 * against an enlarged area, and draw paints the time label, the half-rounded handle and the arrow,
 * flipping the canvas so the two handles face each other's opposite way.
 */
package editor.cutter.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.mimevan.editor.gif.video.cutter.CutterView;
import com.mimevan.gif.R;

import app.base.AppUtils;
import app.extensions.ExtensionsKt;

public final class CutterEndpoint {
    private static final String TAG = "CutterEndpoint";

    /**
     * X coordinate in host pixels, counted from the left; in RTL the rectangle is placed at width
     * minus this value. It starts at 0.
     */
    public float position;
    public final CutterSegment segment;
    public final boolean directionStart;
    public final float width;
    public final boolean rtl;
    public final int color;
    public final RectF rect;
    public final RectF touchRect;

    /**
     * 不想reverse，直接镜像
     */
    public final Drawable arrowIcon;
    public final Rect iconBounds;

    //自定义变形
    public final Path path;

    public CutterEndpoint(CutterSegment segment, boolean directionStart) {
        this.segment = segment;
        this.directionStart = directionStart;
        width = segment.getWidth();
        rtl = segment.host.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        color = androidx.core.graphics.ColorUtils.setAlphaComponent(-13421773, 120);
        // Width cutterSpace and height host height minus cutterTopSpace, so once setPosition moves
        // its top to cutterTopSpace its bottom meets the host's bottom.
        rect = new RectF(0f, 0f, CutterView.cutterSpace, segment.getHeight() - CutterView.cutterTopSpace);
        touchRect = new RectF();
        arrowIcon = AppUtils.getDrawable(R.drawable.ic_arrow_right_24);
        iconBounds = new Rect();
        path = new Path();
    }

    public final void setPosition(float value) {
        ExtensionsKt.logDebug(TAG, "value:" + value + " isStart=" + directionStart);
        // Repeating the current value neither seeks nor moves; because position starts at 0, a
        // first call with 0 leaves the rectangle at the origin.
        if (value == position) return;
        position = value;
        segment.applyPlayerSeek(value);
        // the handle rect sits beside the position, mirrored in RTL
        float left = value;
        // Example with width 1000, cutterSpace 40 and value 100: LTR start gives rect 60..100, LTR
        // end 100..140, RTL start 900..940, RTL end 860..900.
        if (rtl) {
            left = width - (directionStart ? value : value + CutterView.cutterSpace);
        } else {
            if (directionStart) {
                left -= CutterView.cutterSpace;
            }
        }
        rect.offsetTo(left, CutterView.cutterTopSpace);
    }

    public final long getTimestamp() {
        return segment.toTime(position);
    }

    public final boolean hitTest(MotionEvent event, RectF segmentRect) {
        // touch area: the handle grown by cutterSpace, but by at most half the segment width on one side
        float positionWidth = Math.min(segmentRect.width() / 2, CutterView.cutterSpace);
        if (rtl) {
            if (directionStart) {
                touchRect.left = rect.left - positionWidth;
            } else {
                touchRect.left = rect.left - CutterView.cutterSpace;
            }
            if (directionStart) {
                touchRect.right = rect.right + CutterView.cutterSpace;
            } else {
                touchRect.right = rect.right + positionWidth;
            }
        } else {
            if (directionStart) {
                touchRect.left = rect.left - CutterView.cutterSpace;
            } else {
                touchRect.left = rect.left - positionWidth;
            }
            if (directionStart) {
                touchRect.right = rect.right + positionWidth;
            } else {
                touchRect.right = rect.right + CutterView.cutterSpace;
            }
        }
        touchRect.top = rect.top - CutterView.cutterSpace;
        touchRect.bottom = rect.bottom + CutterView.cutterSpace;
        ExtensionsKt.logDebug(TAG, "touchRect=" + touchRect + " rect=" + rect + " x=" + event.getX()
                + " y=" + event.getY() + " directionStart=" + directionStart);
        return touchRect.contains(event.getX(), event.getY());
    }

    public final void draw(Canvas canvas, Paint paint) {
        if (segment.endEndpoint.getTimestamp() > segment.startEndpoint.getTimestamp()) {
            // draw timestamp text
            paint.setColor(color);
            paint.setTextSize(ExtensionsKt.spToPx(9f));
            paint.setStyle(Paint.Style.FILL);
            String ts = AppUtils.formatTime(getTimestamp());
            float textWidth = paint.measureText(ts);
            float left;
            // The label sits beside the position on the handle's side: in LTR the start label ends
            // at it and the end label begins at it, and RTL mirrors this around width.
            if (rtl) {
                if (directionStart) {
                    left = width - position;
                } else {
                    left = width - position - textWidth;
                }
            } else {
                left = directionStart ? position - textWidth : position;
            }
            canvas.drawText(ts, left, CutterView.cutterTopSpace - ExtensionsKt.dpToPxRounded(4), paint);
        }
        canvas.save();
        //根据方向镜像图片
        float scaleX;
        if (rtl) {
            scaleX = directionStart ? 1f : -1f;
        } else {
            // Unflipped, the filled half is the rectangle's left half with round corners on its
            // right; flipping moves it to the right half with round left corners, so in LTR the
            // start handle's filled half touches the position at rect.right.
            scaleX = directionStart ? -1f : 1f;
        }
        canvas.scale(scaleX, 1f, rect.centerX(), rect.centerY());
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(-13421773);
        // draw handle
        path.reset();
        path.addRoundRect(
                rect.left,
                rect.top,
                rect.left + rect.width() / 2,
                rect.bottom,
                new float[]{0f, 0f, CutterView.handleWidth, CutterView.handleWidth,
                        CutterView.handleWidth, CutterView.handleWidth, 0f, 0f},
                Path.Direction.CCW
        );
        canvas.drawPath(path, paint);
        iconBounds.setEmpty();
        // The emptied rect becomes a zero-size point at the centre of the left half, and the
        // negative inset grows it by a quarter width each way; a 40px-wide rect gets a 20×20 icon
        // centred 10px from its left.
        iconBounds.offsetTo(
                AppUtils.roundToInt(rect.left + rect.width() / 4),
                AppUtils.roundToInt(rect.centerY())
        );
        int inset = -AppUtils.roundToInt(rect.width() / 4);
        iconBounds.inset(inset, inset);
        arrowIcon.setBounds(iconBounds);
        arrowIcon.draw(canvas);
        canvas.restore();
    }
}
