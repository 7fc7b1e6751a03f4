package app.text;

import java.util.Iterator;

/**
 * Utilities for text.
 */
public  class Strings{
    /**
     * Joins a series of strings together.
     * @param delimiter the delimiter to insert.
     * @param items the list of objects to join.
     */
    public  static String join(CharSequence delimiter, Iterable items) {
        StringBuilder builder = new StringBuilder();
        Iterator iterator = items.iterator();
        // Empty input yields an empty string; the delimiter goes only between items, never
        // trailing. Every item must be a CharSequence or the cast throws.
        if (iterator.hasNext()) {
            while (true) {
                builder.append((CharSequence) iterator.next());
                if (!iterator.hasNext()) {
                    break;
                }
                builder.append(delimiter);
            }
        }
        return builder.toString();
    }
}
