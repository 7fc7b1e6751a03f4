/*
 * Helpers over MediaEntity for display and lookup: size text, the image check, display dimensions,
 * a content URI for file-based entries, and thumbnail loading. Image thumbnails go through a
 * RequestManager kept per host activity, which reuses one background job per URI. Other media load
 * through Glide with the shared crossfade, crop-and-round transform and grey placeholder built
 * once in the static block. The content URI lookup queries whichever MediaUris collection matches
 * the entity's type.
 */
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.Dispatchers;

import java.lang.ref.WeakReference;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class PickerMediaKt {
    /**
     * Applied in list order: a center crop to fill the target, then corners rounded by 4 dp.
     */
    public static final MultiTransformation<Bitmap> transformOptions;
    public static final GradientDrawable placeholderDrawable;
    public static final BitmapTransitionOptions crossFadeOptions;

    static {
        BitmapTransitionOptions transition = new BitmapTransitionOptions();
        // The crossfade lasts 300 ms when a loaded bitmap replaces the placeholder.
        DrawableCrossFadeFactory crossFadeFactory = new DrawableCrossFadeFactory.Builder(300).build();
        transition.crossFade(crossFadeFactory);
        Intrinsics.checkNotNullExpressionValue(transition, "BitmapTransitionOptions().crossFade()");

        crossFadeOptions = transition;
        MultiTransformation<Bitmap> transformation = new MultiTransformation<>(kotlin.collections.CollectionsKt.listOf(new BitmapTransformation[]{
                new CenterCrop(), new RoundedCorners(ExtensionsKt.dpToPxRounded(4))
        }));

        transformOptions = transformation;
        // Light grey rounded shape, used as both the placeholder and the error image on the Glide
        // path.
        placeholderDrawable = ExtensionsKt.createRoundedBackground(Color.LTGRAY, 4.0f);
    }

    public static final String getSizeText(MediaEntity receiver) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        return CoroutineUtils.formatFileSize(receiver.size);
    }

    public static final boolean isImage(MediaEntity receiver) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        // Type 0 is the only image type; getMediaStoreUri treats type 1 as video.
        return receiver.type == 0;
    }

    /**
     * Scales width and height by the GifFrame scale factor and rounds them, skipping the scaling
     * when the factor is exactly 1. A rotation that is not a multiple of 180 swaps the pair,
     * including negative values such as -90; e.g. 1920x1080 at rotation 90 with factor 0.5 gives
     * (540, 960).
     */
    public static final Pair<Integer, Integer> getOrientedSize(MediaEntity receiver) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        float scale = GifFrame.Companion.scaleFactor$default(GifFrame.Companion, receiver.width, receiver.height, 0, 4);
        int needScaling = !(scale == 1.0f) ? 1 : 0;
        int width = needScaling != 0 ? CoroutineUtils.roundToInt((float) receiver.width * scale) : receiver.width;
        int height = needScaling != 0 ? CoroutineUtils.roundToInt((float) receiver.height * scale) : receiver.height;

        Pair<Integer, Integer> pair = (receiver.rotation % 180 != 0)
                ? new Pair<>(Integer.valueOf(height), Integer.valueOf(width))
                : new Pair<>(Integer.valueOf(width), Integer.valueOf(height));
        return pair;
    }

    /**
     * For a file URI, looks up the row whose _data column equals the file's absolute path, in the
     * image or video collection, and appends that row's _id to the collection URI; e.g. id 42 in
     * images gives the images collection URI ending in /42. No cursor, no row or a null _id falls
     * back to the entity's own URI, and non-file URIs are returned unchanged.
     */
    public static final Uri getMediaStoreUri(MediaEntity receiver) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");

        Uri result;
        if (ExtensionsKt.isFileUri(receiver.uri)) {
            Uri collectionUri = receiver.type == 1 ? MediaUris.videoUri : MediaUris.imageUri;
            String path = androidx.core.net.UriKt.toFile(receiver.uri).getAbsolutePath();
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
                // Closes the cursor on the normal path; the catch block closes it before
                // rethrowing.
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

    /**
     * Images are attached to a background load job, while other types load through Glide;
     * targetSize is used only on the Glide path.
     */
    public static final void loadThumbnail(MediaEntity receiver, ImageView view, int targetSize) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        Intrinsics.checkNotNullParameter(view, "target");

        Context context = view.getContext();

        if (isImage(receiver)) {
            androidx.fragment.app.FragmentActivity activity = ExtensionsKt.getFragmentActivity(view);
            // A view that has no FragmentActivity gets no image request at all.
            if (activity != null) {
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
                Uri uri = receiver.uri;
                Intrinsics.checkNotNullParameter(uri, "uri");
                // At most one job exists per URI in a manager, so a later request for the same URI
                // reuses the running job.
                RequestManager.RequestJob job = manager.jobs.get(uri);
                if (job == null) {
                    // Launched in the manager's lifecycle scope on the default dispatcher.
                    Job coroutineJob = CoroutineUtils.launch(manager.lifecycleScope, Dispatchers.getDefault(), (scope, continuation) -> new ThumbnailLoadJob(manager, uri).run((kotlin.coroutines.Continuation) continuation));
                    job = new RequestManager.RequestJob(uri, coroutineJob, manager.targets);
                    manager.jobs.put(uri, job);
                }
                Intrinsics.checkNotNullParameter(view, "target");
                // Clearing the image means the view shows nothing stale until the job delivers.
                view.setImageDrawable(null);
                // The view is registered under the job's URI through a weak reference, so holding
                // it does not keep a discarded view alive.
                job.targets.put(job.uri, new WeakReference<>(view));
            }
        } else {
            // Loads a bitmap from the entity's URI, caches it on disk and sizes it to targetSize
            // by targetSize. It then applies the placeholder, error image, crossfade and
            // crop-and-round transform.
            BaseRequestOptions request = (RequestBuilder) ((RequestBuilder) Glide
                    .with(context)
                    .asBitmap()
                    .load(receiver.uri)
                    .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .override(targetSize, targetSize);
            ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) request
                    .placeholder(placeholderDrawable))
                    .error(placeholderDrawable))
                    .transition(crossFadeOptions)
                    .transform(transformOptions))
                    .into(view);

        }
    }
}
