/*
 * Stand-in for pl.droidsonroids.gif (android-gif-drawable), whose decoder is native and Android-only:
 * the builder reads the GIF's bytes and hands them to a GifDrawable decoded by Glide's
 * StandardGifDecoder.
 */
package pl.droidsonroids.gif;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GifDrawableBuilder {
    private ContentResolver resolver;
    private Uri uri;

    public GifDrawableBuilder from(ContentResolver resolver, Uri uri) {
        this.resolver = resolver;
        this.uri = uri;
        return this;
    }

    public GifDrawable build() throws IOException {
        return new GifDrawable(readBytes());
    }

    byte[] readBytes() throws IOException {
        InputStream input = resolver.openInputStream(uri);
        if (input == null) throw new IOException("cannot open " + uri);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[16384];
            for (int n; (n = input.read(buffer)) != -1; ) bytes.write(buffer, 0, n);
        } finally {
            input.close();
        }
        return bytes.toByteArray();
    }
}
