/*
 * Locates the gifsicle executable shipped as libgifsicle.so in the app's native library directory.
 * The path is built once, on the first getGifsicleFile call, and the lazy caches it; nothing here
 * checks that the file exists.
 */
package app.gif.util;

import app.base.AppUtils;
import app.rating.CoroutineUtils;

import java.io.File;

public final class GifsicleLocator {
    public static final GifsicleLocator INSTANCE;

    static {
        INSTANCE = null;
    }

    /**
     * Returns the gifsicle executable shipped in the app's native library directory.
     */
    public static final File getGifsicleFile() {
        return (File) gifsicleFile.getValue();
    }

    public static final kotlin.Lazy gifsicleFile = CoroutineUtils.lazy(new kotlin.jvm.functions.Function0() {
        @Override
        public Object invoke() {
            String path = AppUtils.getApp().getApplicationInfo().nativeLibraryDir;
            return new File(path, "libgifsicle.so");
        }
    });
}
