/*
 * Seek-bar listener for the export resolution slider. Each progress change rewrites the scale
 * holder. It then rebuilds the resolution label from the stored width and height multiplied by
 * that scale, with the dimension text colored by AccentColorStyle. Because scaleRef is a shared
 * mutable holder, any other code holding the same object sees the latest scale.
 */
package app.dialog;

import android.view.Window;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mimevan.gif.R;

import app.extensions.ExtensionsKt;
import app.lifecycle.ProgressSeekListener;
import app.extensions.SpanTextBuilder;

import kotlin.jvm.internal.Ref;

public final class ResolutionChangeListener extends ProgressSeekListener {
    public final Ref.FloatRef scaleRef;
    public final SeekBar seekBar;
    public final int width;
    public final int height;
    public final TextView resolutionText;
    public final Window window;

    public ResolutionChangeListener(
            Ref.FloatRef scaleRef,
            float scale,
            SeekBar seekBar,
            int width,
            int height,
            TextView resolutionText,
            Window window
    ) {
        super();
        this.scaleRef = scaleRef;
        this.seekBar = seekBar;
        this.width = width;
        this.height = height;
        this.resolutionText = resolutionText;
        this.window = window;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Scale grows with the progress; at the maximum position it is 1.
        this.scaleRef.element = (1000.0F - this.seekBar.getMax() + progress) / 1000.0F;
        // The maximum is read from the stored seekBar, not from the parameter. Example: a maximum
        // of 900 and a progress of 400 give (1000 - 900 + 400) / 1000 = 0.5, so a width of 640 and
        // a height of 480 are formatted from 320 and 240.
        String text = ExtensionsKt.formatValue(this.width * this.scaleRef.element) + "\u00d7" + ExtensionsKt.formatValue(this.height * this.scaleRef.element);

        SpanTextBuilder builder = ExtensionsKt.richText(ExtensionsKt.getString(R.string.resolution, text), text, new AccentColorStyle(this.window));
        builder.applyTo(this.resolutionText);
    }
}
