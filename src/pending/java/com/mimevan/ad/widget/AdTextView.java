/*
 * A text view that hands a touch to the normal handling only when the touch lands on a laid-out
 * line of text. Touches in the padding, beside a short line or below the last line are logged and
 * refused. Each line's bounds from the Layout are loaded in turn into the reused textBounds
 * rectangle and tested against the touch point.
 */
package com.mimevan.ad.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.RectF;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.mimevan.base.util.ExtensionsKt;

import f.b.h.z;

public final class AdTextView extends z {

    public final RectF textBounds = new RectF();

    public AdTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final float x = event.getX() - getTotalPaddingLeft() + getScrollX();
        final float y = event.getY() - getTotalPaddingTop() + getScrollY();
        final Layout layout = getLayout();
        // Before layout there are no lines to test, so the default handling decides.
        if (layout == null) {
            return super.onTouchEvent(event);
        }
        // 只响应落在文字行范围内的点击
        for (int i = 0, line = layout.getLineCount(); i < line; i++) {
            final float left = layout.getLineLeft(i);
            final float top = layout.getLineTop(i);
            final float right = layout.getLineRight(i);
            final float bottom = layout.getLineBottom(i);
            textBounds.set(left, top, right, bottom);
            // The touch was moved into the layout's coordinates (padding and scroll) above.
            if (textBounds.contains(x, y)) {
                return super.onTouchEvent(event);
            }
        }
        ExtensionsKt.logDebug("AdTextView", "收到点击事件,但点击位置无内容");
        // Returning false declines the gesture, so no click fires and the parent can handle it;
        // this also happens when the layout has zero lines.
        return false;
    }
}
