/*
 * Stand-in for com.github.chrisbanes.photoview.PhotoView (the zoomable image view, not served on
 * Maven Central or Google): a plain ImageView that shows its drawable fitted, without zoom.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
