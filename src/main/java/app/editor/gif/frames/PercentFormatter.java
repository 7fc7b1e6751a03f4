/*
 * Maps a slider step to a percentage in steps of 5 and returns the number with its label; step 3
 * gives Pair(15, "15%").
 */
package app.editor.gif.frames;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PercentFormatter extends Lambda implements Function1 {
    public static final PercentFormatter INSTANCE = new PercentFormatter();

    public PercentFormatter() {
        super(1);
    }

    @Override
    public Object invoke(Object value) {
        int intValue = ((Number) value).intValue() * 5;
        return new Pair<>(intValue, intValue + "%");
    }
}
