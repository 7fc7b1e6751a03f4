/*
 * Supplies gesture exclusion rects for a view: the given list unchanged, or one rect from 0,0 to
 * the view's width and height.
 */
package app.extensions;

import android.graphics.Rect;
import android.view.View;

import java.util.List;

import app.rating.CoroutineUtils;

public final class DefaultExclusionRectsLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final List<Rect> rects;
    public final View view;

    public DefaultExclusionRectsLambda(List<Rect> list, View view) {
        super(0);
        this.rects = list;
        this.view = view;
    }

    // falls back to the whole view when no rects were given
    public Object invoke() {
        List<Rect> r = rects;
        // Size is read at call time, so a view not yet laid out yields a 0 by 0 rect.
        return r == null ? CoroutineUtils.listOf(new Rect(0, 0, view.getWidth(), view.getHeight())) : r;
    }
}
