/*
 * Styles the highlighted part of the speed label. It colors the span with the activity's accent
 * color, makes the span's start-to-end range bold and sets a text size of 16, then returns Unit.
 */
package app.editor.gif.frames;

import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;

import app.extensions.SpanTextBuilder;

import com.mimevan.editor.gif.gifeditor.GifEditorActivity;
import com.mimevan.gif.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RichTextStyler extends Lambda implements Function1 {
    public final GifEditorActivity $activity;

    public RichTextStyler(GifEditorActivity gifEditorActivity) {
        super(1);
        this.$activity = gifEditorActivity;
    }

    @Override
    public Object invoke(Object obj) {
        SpanTextBuilder.SpanRange spanRange = (SpanTextBuilder.SpanRange) obj;
        spanRange.setColor(this.$activity.getColor(R.color.colorAccent));
        // With SPAN_INCLUSIVE_EXCLUSIVE, bold extends to text inserted at the start of the range
        // but not at its end.
        spanRange.builder.setSpan(new StyleSpan(Typeface.BOLD), spanRange.start, spanRange.end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanRange.setTextSize(16.0f);
        return Unit.INSTANCE;
    }
}
