package app.outline;

/**
 * String helpers that R8 outlined out of their callers.
 */
public final class OutlineSupport {
    private OutlineSupport() {
    }

    /** Appends both parts to the builder and returns its text. */
    public static String appendAll(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
