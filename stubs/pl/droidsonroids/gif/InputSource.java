/*
 * Stand-in for pl.droidsonroids.gif.InputSource (android-gif-drawable, native decoder): a source
 * whose bytes GifDecoder reads.
 */
package pl.droidsonroids.gif;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.IOException;

/**
 * Only UriSource exists here; the library also has file, byte-array and asset sources.
 */
public abstract class InputSource {
    abstract byte[] read() throws IOException;

    public static class UriSource extends InputSource {
        private final GifDrawableBuilder builder;

        public UriSource(ContentResolver resolver, Uri uri) {
            builder = new GifDrawableBuilder().from(resolver, uri);
        }

        @Override
        byte[] read() throws IOException {
            return builder.readBytes();
        }
    }
}
