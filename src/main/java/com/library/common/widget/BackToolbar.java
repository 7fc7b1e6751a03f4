/*
 * Presets a toolbar with a white back arrow, white title text and a navigation click listener
 * built around the toolbar itself.
 */
package com.library.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

import com.mimevan.gif.R;

import app.widget.BackClickListener;

public final class BackToolbar extends Toolbar {
    public static final int INIT_MARKER;

    static {
        INIT_MARKER = 0;
    }

    /**
     * Only this two-argument constructor exists, which is the one used when inflating from XML.
     */
    public BackToolbar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        setTitleTextColor(Color.WHITE);
        setNavigationOnClickListener(new BackClickListener(this));
    }
}
