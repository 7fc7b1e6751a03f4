/*
 * Caches decoded GIF frames on disk so a frame can be loaded again without decoding it. The
 * singleton owns a "frames" directory under the external cache dir and a lazily opened Glide
 * DiskLruCache over it. Each entry holds two files: the frame bitmap as JPEG and a text record
 * "index-delay". Callers derive a key with frameKey from the source Uri and frame number, store
 * with saveFrame and read back with getFrame. clearFrames deletes the files in the directory
 * directly.
 */
package app.gif.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import app.base.AppUtils;
import app.extensions.ExtensionsKt;
import app.rating.CoroutineUtils;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;

/**
 * 本地缓存帧工具类
 *
 */
public final class FrameCache {

    /**
     * Single shared instance; all cache operations are instance methods on it.
     */
    public static final FrameCache instance = new FrameCache();
    public static final /* synthetic */ File framesDir;
    public static final /* synthetic */ Lazy cache;

    static {
        // If getExternalCacheDir returns null, File treats the parent as absent and the path
        // becomes the relative name "frames".
        File file = new File(AppUtils.getApp().getExternalCacheDir(), "frames");
        if (!file.exists()) {
            file.mkdirs();
        }
        framesDir = file;
        // The DiskLruCache is opened on the first getValue call from saveFrame or getFrame, not
        // during class initialisation.
        cache = CoroutineUtils.lazy(CacheFactory.instance);
    }

    // 清理所有缓存的帧文件
    public final Unit clearFrames() {
        try {
            File[] allFrames = framesDir.listFiles();
            Unit result = null;
            if (allFrames != null) {
                Intrinsics.checkNotNullExpressionValue(allFrames, "listFiles()");
                for (File framePath : allFrames) {
                    if (framePath != null) {
                        framePath.delete();
                    }
                }
                result = Unit.INSTANCE;
            }
            return result;
        } catch (Exception e) {
            if (AppUtils.isDebuggable()) {
                throw e;
            }
            return null;
        }
    }

    // 计算MD5十六进制字符串，失败时退回到hashCode
    private final String md5(String value) {
        byte[] bytes;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            bytes = digest.digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte item : bytes) {
                // Masking turns a signed byte into 0..255; for example byte -5 becomes 251, which
                // is written as "fb".
                int item2 = item & 255;
                // Pads single-digit values; for example 10 becomes "0a" rather than "a", keeping
                // two characters per byte.
                if (item2 < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(item2));
            }
            value = sb.toString();
            return value;
        } catch (Exception e) {
            // The fallback key is "MD5_" plus the string's hashCode, which may be negative, for
            // example "MD5_-123".
            return "MD5_" + value.hashCode();
        }
    }

    /**
     * The key is the hash of the Uri string plus "_" plus the frame number, so the same Uri and
     * frame number always map to the same entry.
     */
    public final String frameKey(Uri uri, int i) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return md5(uri.toString() + "_" + i);
    }

    /**
     * Synchronized on the singleton, so saves from different threads run one at a time. Returns
     * true if the entry was written or already existed. Returns false if edit gives no editor or
     * any exception occurs; exceptions are logged.
     */
    public final synchronized boolean saveFrame(String key, GifFrame frame) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(frame, "frame");
        try {
            int i = frame.delay;
            int i2 = frame.index;
            Bitmap bitmap = frame.bitmap;
            Lazy lazy = cache;
            // 已经存在缓存直接返回就行
            if (((com.bumptech.glide.disklrucache.DiskLruCache) lazy.getValue()).get(key) != null) {
                ExtensionsKt.logDebug("FrameCacheUtil", "缓存已经存在saveFrame，key:" + key);
                return true;
            }
            com.bumptech.glide.disklrucache.DiskLruCache.Editor edit = ((com.bumptech.glide.disklrucache.DiskLruCache) lazy.getValue()).edit(key);
            // A null editor means the cache will not hand out an editor for this key now, so
            // nothing is written.
            if (edit == null) {
                return false;
            }
            Intrinsics.checkNotNullExpressionValue(edit, "edit(key)");
            try {
                // File 0 holds the image and file 1 the info record, matching the two values per
                // entry set in CacheFactory.
                File file = edit.getFile(0);
                Intrinsics.checkNotNullExpressionValue(file, "file");
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                try {
                    // JPEG at quality 100 keeps no alpha channel, so frames are stored without
                    // transparency.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                } catch (Throwable e) {
                    CoroutineUtils.closeFinally(fileOutputStream, e);
                    throw e;
                }
                CoroutineUtils.closeFinally(fileOutputStream, null);
                // Written as index then delay; for example index 3 and delay 100 give "3-100",
                // which getFrame splits in the same order.
                String info = i2 + "-" + i;
                Writer writer = null;
                try {
                    File infoFile = edit.getFile(1);
                    FileOutputStream outputStream = new FileOutputStream(infoFile);
                    Charset charset = StandardCharsets.UTF_8;
                    writer = new OutputStreamWriter(outputStream, charset);
                    writer.write(info);
                } finally {
                    CoroutineUtils.closeFinally(writer, null);
                }
                // Commit comes only after both files are written, so an entry is published with
                // both its values.
                edit.commit();
                ExtensionsKt.logDebug("FrameCacheUtil", "缓存成功saveFrame，info=" + info + " key:" + key);
                return true;
            } finally {
                // If anything threw before commit, this discards the partial edit; after a commit
                // it does nothing.
                edit.abortUnlessCommitted();
            }
        } catch (Exception e) {
            Intrinsics.checkNotNullParameter(e, "$this$safe");
            ExtensionsKt.logError("FrameCacheUtil", e.getClass().getSimpleName() + "错误:缓存失败saveFrame " + e.getMessage() + " key:" + key);
        }
        return false;
    }

    /**
     * Returns null on a miss. On a hit it decodes file 0 into a bitmap, splits the "index-delay"
     * string from file 1 and builds a GifFrame from the index, bitmap and delay in that order.
     * Release builds swallow errors and treat them as a miss; debug builds rethrow the original
     * exception.
     */
    public final GifFrame getFrame(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        GifFrame frame = null;
        try {
            com.bumptech.glide.disklrucache.DiskLruCache.Value value = ((com.bumptech.glide.disklrucache.DiskLruCache) cache.getValue()).get(key);
            if (value == null) {
                ExtensionsKt.logDebug("FrameCacheUtil", "getFrame() 获取Value失败 key:" + key);
            } else {
                File file = value.getFile(0);
                Intrinsics.checkNotNullExpressionValue(file, "v.getFile(0)");
                FileInputStream stream = new FileInputStream(file);
                Bitmap decodeStream;
                try {
                    decodeStream = BitmapFactory.decodeStream(stream);
                } catch (Throwable e) {
                    CoroutineUtils.closeFinally(stream, e);
                    throw e;
                }
                CoroutineUtils.closeFinally(stream, null);
                String index_delay_string = value.getString(1);
                Intrinsics.checkNotNullExpressionValue(index_delay_string, "v.getString(1)");
                // For example "3-100" splits into ["3", "100"], so parts 0 and 1 are the index and
                // the delay.
                List<String> parts = StringsKt.split(index_delay_string, new String[]{"-"}, false, 0);
                int parseInt = Integer.parseInt(parts.get(0));
                int parseInt2 = Integer.parseInt(parts.get(1));
                GifFrame.Companion companion = GifFrame.Companion;
                Intrinsics.checkNotNullExpressionValue(decodeStream, "bitmap");
                frame = new GifFrame(parseInt, decodeStream, parseInt2);
            }
        } catch (Exception e) {
            if (AppUtils.isDebuggable()) {
                throw sneakyThrow(e);
            }
        }
        ExtensionsKt.logDebug("FrameCacheUtil", (frame == null ? "未" : "") + "命中缓存getFrame，key:" + key);
        return frame;
    }

    // 不包装地重新抛出原异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Supplies the DiskLruCache to the lazy holder. It uses app version 1, two values per entry
     * and a size limit of 524288000 bytes (500 × 1048576, i.e. 500 MiB). An open failure is
     * rethrown unchanged to whoever first reads the lazy value; saveFrame and getFrame catch it
     * there.
     */
    public static final class CacheFactory extends Lambda<com.bumptech.glide.disklrucache.DiskLruCache> implements Function0<com.bumptech.glide.disklrucache.DiskLruCache> {
        public static final CacheFactory instance = new CacheFactory();

        public CacheFactory() {
            super(0);
        }

        @Override // kotlin.jvm.functions.Function0
        public com.bumptech.glide.disklrucache.DiskLruCache invoke() {
            try {
                return com.bumptech.glide.disklrucache.DiskLruCache.open(framesDir, 1, 2, 524288000L);
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }
    }

}
