package app.gif.picker.ui;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.SparseArray;
import android.widget.ImageView;

import app.base.AppUtils;
import app.extensions.ExtensionsKt;
import app.gif.util.GifFrame;
import app.gif.util.RequestManager;
import app.gif.util.ThumbnailLoadJob;
import app.rating.CoroutineUtils;

import e.e.a.m.v.c.z;

import h.a.d1;
import h.a.n0;

import java.lang.ref.WeakReference;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shared Glide-style request settings for video thumbnails, built once when the class loads.
 */
public final class PickerMediaKt {
    public static final e.e.a.m.l<Bitmap> transformOptions;
    public static final GradientDrawable placeholderDrawable;
    public static final e.e.a.m.v.c.g_2 crossFadeOptions;

    static {
        // Bitmap transition that cross-fades over 300 ms.
        e.e.a.m.v.c.g_2 closeIcon = new e.e.a.m.v.c.g_2();
        e.e.a.q.k.c_2 crossFadeFactory = new e.e.a.q.k.c_2(300, false);
        closeIcon.b = new e.e.a.q.k.b(crossFadeFactory);
        Intrinsics.checkNotNullExpressionValue(closeIcon, "BitmapTransitionOptions().crossFade()");

        crossFadeOptions = closeIcon;
        // The first transformation in the list is applied first, then the corner rounding of 4 dp.
        e.e.a.m.l<Bitmap> background = new e.e.a.m.l<>(g.m.d_2.d(new e.e.a.m.v.c.f_2[]{
                new e.e.a.m.v.c.j_2(), new z(ExtensionsKt.dpToPxRounded(4))
        }));

        transformOptions = background;
        // Light grey rounded box, shown while loading and again if loading fails.
        placeholderDrawable = ExtensionsKt.createRoundedBackground(Color.LTGRAY, 4.0f);
    }

    public static final String getSizeText(MediaEntity receiver) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        return CoroutineUtils.formatFileSize(receiver.size);
    }

    /**
     * Media type 0 is treated as an image; any other value, including 1 for video, takes the video
     * path.
     */
    public static final boolean isImage(MediaEntity receiver) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        return receiver.mediaType == 0;
    }

    /**
     * Scales width and height by the factor returned for GifFrame.sourceSize, then swaps them when
     * the rotation is a quarter or three-quarter turn. With a scale of 0.5 and a 90° rotation,
     * 1920x1080 becomes (540, 960).
     */
    public static final Pair<Integer, Integer> getOrientedSize(MediaEntity receiver) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        float scale = GifFrame.Companion.scaleFactor(GifFrame.sourceSize, receiver.width, receiver.height, 0, 4);
        // An exact 1.0 scale keeps the stored values, which avoids rounding them again.
        int needScaling = !(scale == 1.0f) ? 1 : 0;
        int width = needScaling != 0 ? CoroutineUtils.roundToPx((float) receiver.width * scale) : receiver.width;
        int height = needScaling != 0 ? CoroutineUtils.roundToPx((float) receiver.height * scale) : receiver.height;

        // Rotations of 0 and 180 keep the order; rotations of 90 and 270 leave a remainder and
        // swap it.
        Pair<Integer, Integer> pair = (receiver.rotation % 180 != 0)
                ? new Pair<>(Integer.valueOf(height), Integer.valueOf(width))
                : new Pair<>(Integer.valueOf(width), Integer.valueOf(height));
        return pair;
    }

    /**
     * Converts a file Uri into a MediaStore content Uri by looking up its row id by path. If there
     * is no cursor, no row or a null id, it falls back to the original Uri, so it never returns
     * null.
     */
    public static final Uri getMediaStoreUri(MediaEntity receiver) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");

        Uri result;
        if (ExtensionsKt.isFileUri(receiver.uri)) {
            // Media type 1 is looked up among videos; every other type is looked up among images.
            Uri collectionUri = receiver.mediaType == 1 ? MediaUris.videoUri : MediaUris.imageUri;
            String path = d.g.b.f_2.Y(receiver.uri).getAbsolutePath();
            Cursor cursor = AppUtils.getAppResolver().query(collectionUri, new String[]{"_id"}, "_data=?", new String[]{path}, null);

            if (cursor != null) {
                try {
                    if (cursor.moveToNext()) {
                        int index = cursor.getColumnIndex("_id");
                        Long id;
                        if (cursor.isNull(index)) {
                            id = null;
                        } else {
                            id = cursor.getLong(index);
                        }
                        if (id != null) {
                            result = ContentUris.withAppendedId(collectionUri, id.longValue());
                        } else {
                            result = null;
                        }
                    } else {
                        result = null;
                    }
                } catch (Throwable th) {
                    try {
                        throw th;
                    } finally {
                        CoroutineUtils.closeFinally(cursor, th);
                    }
                }
                CoroutineUtils.closeFinally(cursor, null);
                if (result == null) {
                    result = receiver.uri;
                }
            } else {
                result = receiver.uri;
            }
            Intrinsics.checkNotNullExpressionValue(result, "{\n    val collectionUri:\u2026\n        }\n    } ?: uri\n}");
        } else {
            result = receiver.uri;
        }
        return result;
    }

    public static final void loadThumbnail(MediaEntity receiver, ImageView view, int targetSize) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        Intrinsics.checkNotNullParameter(view, "target");

        Context context = view.getContext();

        // Images go through the per-activity RequestManager; other media is loaded with the
        // request builder.
        if (isImage(receiver)) {
            d.m.c.o activity = ExtensionsKt.getFragmentActivity(view);
            // With no hosting fragment activity, nothing is loaded and the view keeps its current
            // content.
            if (activity != null) {
                RequestManager companion = RequestManager.Companion;
                Intrinsics.checkNotNullParameter(activity, "host");
                // one manager per host, keyed by the host's hash code
                int hashCode = activity.hashCode();
                SparseArray managers = RequestManager.managers;
                Object existing = managers.get(hashCode);
                if (existing == null) {
                    existing = new RequestManager(activity, null);
                    managers.put(hashCode, existing);
                }
                RequestManager manager = (RequestManager) existing;
                Uri uri = receiver.getContentUri();
                Intrinsics.checkNotNullParameter(uri, "uri");
                // Concurrent requests for the same Uri share one job; every later view only
                // registers itself as a target.
                RequestManager.RequestJob job = manager.jobs.get(uri);
                if (job == null) {
                    d1 coroutineJob = CoroutineUtils.launchCoroutine(manager.lifecycleScope, n0.b_3, null, new ThumbnailLoadJob(manager, uri, null), 2, null);
                    job = new RequestManager.RequestJob(uri, coroutineJob, manager.targets);
                    manager.jobs.put(uri, job);
                }
                Intrinsics.checkNotNullParameter(view, "target");
                // Clears any previous image so that a recycled view shows no stale thumbnail while
                // the job runs.
                view.setImageDrawable(null);
                // A weak reference lets the view be collected before the job finishes. A later
                // view for the same Uri replaces this entry.
                job.targets.put(job.uri, new WeakReference<>(view));
            }
        } else {
            // Requests a targetSize x targetSize bitmap, skipping the placeholder and error
            // drawables here; they are applied just below.
            e.e.a.q.a error = (e.e.a.h_2) ((e.e.a.h_2) e.e.a.b
                    .f(context)
                    .i()
                    .B(receiver.getContentUri())
                    .d(e.e.a.m.t.k_2.a_4))
                    .h(targetSize, targetSize);
            ((e.e.a.h_2) ((e.e.a.h_2) ((e.e.a.h_2) error
                    .i(placeholderDrawable))
                    .e(placeholderDrawable))
                    .E(crossFadeOptions)
                    .p(transformOptions))
                    .A(view);

        }
    }
}
