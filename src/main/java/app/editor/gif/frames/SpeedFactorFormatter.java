/*
 * Maps a speed slider step to the multiplier (step × 5 + 5) / 10 and a label that ends in that
 * value. Step 0 gives 0.5, step 1 gives 1.0 and step 3 gives 2.0.
 */
package app.editor.gif.frames;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SpeedFactorFormatter extends Lambda implements Function1 {
    public static final SpeedFactorFormatter INSTANCE = new SpeedFactorFormatter();

    public SpeedFactorFormatter() {
        super(1);
    }

    @Override
    public Object invoke(Object value) {
        int intValue = ((Number) value).intValue();
        Float valueOf = Float.valueOf(((float) ((intValue * 5) + 5)) / 10.0f);
        return new Pair<>(valueOf, "\u00d7\ufe0f" + valueOf);
    }
}
