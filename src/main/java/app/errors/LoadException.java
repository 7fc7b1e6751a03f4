/*
 * IOException subtype carrying only a message, with no cause attached.
 */
package app.errors;

import java.io.IOException;

public final class LoadException extends IOException {
    public LoadException(String message) {
        super(message);
    }
}
