package app.gif.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import app.extensions.ExtensionsKt;

/** A hint bubble shown under its anchor view: padded text on a white rounded card. */
public final class HintTextView extends AppCompatTextView {
    /**
     * Set once at construction and never reassigned.
     */
    public final View anchor;

    public HintTextView(Context context, AttributeSet attrs, View anchor) {
        super(context, attrs);
        this.anchor = anchor;
        // A white card with corner radius 8, and 12 dp of padding rounded to whole pixels on every
        // side.
        setBackground(ExtensionsKt.createRoundedBackground(Color.WHITE, 8f));
        int padding = ExtensionsKt.dpToPxRounded(12);
        setPadding(padding, padding, padding, padding);
    }
}
