/*
 * Factory for a regex that matches one or more whitespace characters. It is built only when
 * FirebaseConfig's lazy holder first asks for it.
 */
package app.gif.analytics;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Regex;

public final class WhitespaceRegex extends Lambda implements Function0 {
    public static final WhitespaceRegex INSTANCE = new WhitespaceRegex();

    public WhitespaceRegex() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new Regex("\\s+");
    }
}
