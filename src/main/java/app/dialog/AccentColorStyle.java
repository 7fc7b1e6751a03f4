/*
 * Span styler for richText. Given a SpanTextBuilder.SpanRange, it sets the range's color to
 * colorAccent, resolved through the stored window's context, and returns Unit as a Kotlin lambda
 * must.
 */
package app.dialog;

import android.view.Window;

import com.mimevan.gif.R;

import app.extensions.SpanTextBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AccentColorStyle extends Lambda implements Function1 {
    public final Window window;

    public AccentColorStyle(Window window) {
        super(1);
        this.window = window;
    }

    @Override
    public Object invoke(Object o) {
        SpanTextBuilder.SpanRange range = (SpanTextBuilder.SpanRange) o;
        range.setColor(window.getContext().getColor(R.color.colorAccent));
        return Unit.INSTANCE;
    }
}
