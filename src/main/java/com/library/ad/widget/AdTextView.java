/*
 * Makes a text view accept touches only where they land on a laid-out line of text. Touches in the
 * padding, beside a short line or below the last line return false and are left to the parent.
 * Each line's bounds go into one reused rectangle.
 */
package com.library.ad.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.RectF;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.extensions.ExtensionsKt;

import androidx.appcompat.widget.AppCompatTextView;

public final class AdTextView extends AppCompatTextView {
    private static final String TAG = "AdTextView";

    public final RectF lineRect = new RectF();

    public AdTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // Maps the touch into layout coordinates, so a touch at x=50 with 16 px of left padding
        // and no scroll is tested at x=34.
        float x = event.getX() - getTotalPaddingLeft() + getScrollX();
        float y = event.getY() - getTotalPaddingTop() + getScrollY();
        Layout layout = getLayout();
        // Before layout there is nothing to test against, so the default handling applies.
        if (layout == null) {
            return super.onTouchEvent(event);
        }
        int lineCount = layout.getLineCount();
        for (int i = 0; i < lineCount; i++) {
            float lineLeft = layout.getLineLeft(i);
            float lineTop = layout.getLineTop(i);
            float lineRight = layout.getLineRight(i);
            float lineBottom = layout.getLineBottom(i);
            lineRect.set(lineLeft, lineTop, lineRight, lineBottom);
            if (lineRect.contains(x, y)) {
                return super.onTouchEvent(event);
            }
        }
        // The touch is outside every line of text, so it is not consumed
        ExtensionsKt.logDebug(TAG, "收到点击事件,但点击位置无内容");
        return false;
    }
}
