/*
 * Stand-in for pl.droidsonroids.gif (android-gif-drawable), whose decoder is native and Android-only:
 * the builder reads the GIF's bytes and hands them to a GifDrawable decoded by Glide's
 * StandardGifDecoder.
 */
package pl.droidsonroids.gif;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.IOException;

public class GifDrawableBuilder {
    private ContentResolver resolver;
    private Uri uri;

    public GifDrawableBuilder from(ContentResolver resolver, Uri uri) {
        this.resolver = resolver;
        this.uri = uri;
        return this;
    }

    public GifDrawable build() throws IOException {
        return new GifDrawable(resolver, uri);
    }
}
