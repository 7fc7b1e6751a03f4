/*
 * Fills the view white except for a triangle at the top-left, with corners at (0,0), (0, height/8)
 * and (width,0). For a height of 800, the triangle's left edge is 100 tall.
 */
package com.mimevan.editor.gif.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public final class MainBgView extends View {
    public final Path path = new Path();

    public MainBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The path is reset on each draw because moveTo and lineTo append to it.
        this.path.reset();
        this.path.moveTo(0f, 0f);
        this.path.lineTo(0f, this.getHeight() / 8f);
        this.path.lineTo(this.getWidth(), 0f);
        this.path.close();
        if (canvas != null) {
            canvas.save();
        }

        // paint everything except the top-left triangle
        if (canvas != null) {
            Path triangle = this.path;
            // clipOutPath exists from API 26; older versions get the same cut with
            // Region.Op.DIFFERENCE.
            if (Build.VERSION.SDK_INT >= 26) {
                canvas.clipOutPath(triangle);
            } else {
                canvas.clipPath(triangle, Region.Op.DIFFERENCE);
            }
        }

        if (canvas != null) {
            canvas.drawColor(Color.WHITE);
        }

        if (canvas != null) {
            canvas.restore();
        }
    }
}
