/*
 * A horizontal, centred LinearLayout for a row of video thumbnails. thumbCount comes from the
 * screen width minus the cutter padding at both ends. thumbGroupSize is an eighth of that by
 * integer division, so 20 thumbnails give 2 and fewer than 8 give 0.
 */
package com.mimevan.editor.gif.video.cutter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import app.extensions.ExtensionsKt;
import app.rating.CoroutineUtils;

import com.mimevan.gif.R;

public final class VideoThumbnails extends LinearLayout {

	public static final int thumbCount;
	public static final int thumbGroupSize;
	public static final int thumbHeight = ExtensionsKt.dpToPxRounded(64);
	public static final int defaultHeight = thumbHeight;

	static {
		thumbCount = CoroutineUtils.calcThumbCount(ExtensionsKt.getScreenWidth() - CutterView.cutterSpace * 2);
		thumbGroupSize = thumbCount / 8;
	}

	public VideoThumbnails(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER);
		CoroutineUtils.setPlaceholder(R.drawable.ic_local_movies_24);
	}
}
