/*
 * Builds styled text on a SpannableStringBuilder and sets it on a TextView. appendPart adds a
 * newline and new text, while decorate locates text already present. Each hands a SpanRange
 * covering that text to a caller lambda, which can add colour or size spans. applyTo then sets the
 * builder on the view.
 */
package app.extensions;

import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import app.rating.CoroutineUtils;

public final class SpanTextBuilder {
    public final SpannableStringBuilder builder;

    public SpanTextBuilder(CharSequence charSequence, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        builder = new SpannableStringBuilder(charSequence);
    }

    public final void applyTo(TextView textView) {
        textView.setText(builder);
    }

    public final SpanTextBuilder appendPart(String part, kotlin.jvm.functions.Function1<? super SpanRange, kotlin.Unit> decor) {
        // A newline is always added first, so appending to empty text leaves a leading blank line.
        builder.append("\n").append(part);
        // The appended part is the builder's end, not an earlier copy of the same text.
        decor.invoke(new SpanRange(builder, builder.length() - part.length(), builder.length()));

        return this;
    }

    public final SpanTextBuilder decorate(String part, kotlin.jvm.functions.Function1<? super SpanRange, kotlin.Unit> decor) {
        // Only the first case-sensitive match is decorated; absent text is skipped without error.
        int index = kotlin.text.StringsKt.indexOf(builder, part, 0, false);
        if (index >= 0) {
            decor.invoke(new SpanRange(builder, index, index + part.length()));
        }

        return this;
    }

    public static final class SpanRange {
        public final SpannableStringBuilder builder;
        public final int start;
        public final int end;

        public SpanRange(SpannableStringBuilder ssb, int start, int end) {
            this.builder = ssb;
            this.start = start;
            this.end = end;
        }

        public final void setColor(int color) {
            this.builder.setSpan(new ForegroundColorSpan(color), this.start, this.end, 17);
        }

        public final void setTextSize(float sizeInSp) {
            this.builder.setSpan(
                    new AbsoluteSizeSpan(CoroutineUtils.roundToInt(ExtensionsKt.spToPx(sizeInSp))),
                    this.start,
                    this.end,
                    17);
        }
    }
}
