/*
 * Lets one flag decide whether this FrameLayout takes touches away from its children: after
 * setIntercept(true), onInterceptTouchEvent returns true; otherwise the normal FrameLayout
 * decision applies.
 */
package com.mimevan.ad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public final class AdCoverFrameLayout extends FrameLayout {

    /** 是否覆盖控制 */
    public boolean intercept;

    /**
     * 设置是否覆盖控制
     *
     * @param intercept 是否覆盖控制
     */
    public final void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    public AdCoverFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return intercept || super.onInterceptTouchEvent(ev);
    }
}
