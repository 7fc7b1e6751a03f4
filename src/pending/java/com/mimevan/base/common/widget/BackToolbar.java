/*
 * A Toolbar that sets itself up in its constructor with a back-arrow icon, a click listener bound
 * to itself, and title color DEFAULT_ZERO - 1, which is all bits set, or opaque white.
 */
package com.mimevan.base.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

/**
 * ToolBar: navigationIcon + OnClickListener
 */
public final class BackToolbar extends Toolbar {

    public BackToolbar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setNavigationIcon(com.mimevan.gif.R.drawable.ic_arrow_back_24);
        setTitleTextColor(DEFAULT_ZERO - 1);
        setNavigationOnClickListener(new BackClickListener(this));
    }

    public static final int DEFAULT_ZERO = 0x00000000;
}
