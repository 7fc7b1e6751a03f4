package app.rating;

import android.animation.Keyframe;
import android.graphics.drawable.Drawable;

import android.text.format.Formatter;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import java.io.Closeable;
import java.util.Calendar;
import java.util.List;

import app.base.AppUtils;
import app.billing.ProductDetailsLoader;
import app.gif.util.LifecycleTagObserver;
import app.gif.util.TagCallbackWrapper;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlin.math.MathKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * The app's static helpers for Java callers: Kotlin stdlib and kotlinx calls under one name.
 */
public final class CoroutineUtils {

    /**
     * Kotlin rounding: halves round up, and NaN throws IllegalArgumentException.
     */
    public static int roundToInt(float value) {
        return MathKt.roundToInt(value);
    }

    public static <T> List<T> listOf(T element) {
        return CollectionsKt.listOf(element);
    }

    /**
     * A close failure is added to cause as suppressed when cause is non-null; otherwise it is
     * thrown.
     */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    /**
     * Throws the held exception when result is a Result failure, and returns otherwise.
     */
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    /**
     * The collection's size when it is a Collection, otherwise defaultSize.
     */
    public static int collectionSizeOrDefault(Iterable<?> iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }

    /**
     * A HashMap capacity that holds expectedSize entries without rehashing at the default load
     * factor.
     */
    public static int mapCapacity(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }

    public static CoroutineScope createScope(CoroutineContext context) {
        // A context without a Job gets a new one, so cancelling the scope cancels its children.
        return CoroutineScopeKt.CoroutineScope(context);
    }

    public static Job launch(CoroutineScope scope, Function2 block) {
        // An empty context and default start, the same as Kotlin's launch(block) with its
        // defaults.
        return BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }

    /** Launches the suspend block in the activity's lifecycle scope. */
    public static Job launchOnLifecycle(FragmentActivity activity, Function2 block) {
        // The job is cancelled when the activity's lifecycle is destroyed.
        return launch(LifecycleOwnerKt.getLifecycleScope(activity), block);
    }

    public static Job launch(CoroutineScope scope, CoroutineContext context, Function2 block) {
        return BuildersKt.launch(scope, context, CoroutineStart.DEFAULT, block);
    }

    /**
     * A synchronized lazy: the initializer runs at most once, even across threads.
     */
    public static <T> Lazy<T> lazy(Function0<? extends T> initializer) {
        return LazyKt.lazy(initializer);
    }

    /** A byte count as the system writes it, e.g. "1.5 MB". */
    public static String formatFileSize(long size) {
        return Formatter.formatFileSize(AppUtils.getApp(), size);
    }

    /**
     * Registers an activity-result launcher at any time, under its own key: the decor view is tagged
     * when a result arrives (untagged at ON_STOP) and the launcher is unregistered at ON_DESTROY.
     */
    public static ActivityResultLauncher registerForResult(FragmentActivity activity, ActivityResultContract contract, ActivityResultCallback callback) {
        // The decor view is null before the window has created it; the wrapper and observer then
        // get null.
        View decorView = activity.getWindow() != null ? activity.getWindow().peekDecorView() : null;
        // The time keeps keys from repeated registrations by one activity class apart.
        String key = activity.getClass().getSimpleName() + "_" + System.currentTimeMillis();
        // Registering on the registry directly, not through registerForActivityResult, is allowed
        // after the activity has started. The caller then owns unregistering, which the observer
        // does at ON_DESTROY.
        ActivityResultLauncher launcher = activity.getActivityResultRegistry().register(key, contract, new TagCallbackWrapper(decorView, callback));
        activity.getLifecycle().addObserver(new LifecycleTagObserver(decorView, launcher));
        return launcher;
    }

    public static int getColor(int id) {
        return ContextCompat.getColor(AppUtils.getApp(), id);
    }

    public static String[] getStringArrayRes(int id) {
        return AppUtils.getApp().getResources().getStringArray(id);
    }

    /** True when both times fall on the same calendar day. */
    public static boolean isSameDay(long first, long second) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(first);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(second);
        // Both calendars use the default time zone, so the day is local. Comparing the year too
        // keeps the same day number in different years apart.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    public static Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(AppUtils.getApp(), id);
    }

    public static String getString(int id) {
        return AppUtils.getApp().getString(id);
    }

    public static String getString(int id, Object... formatArgs) {
        return app.extensions.ExtensionsKt.getString(id, formatArgs);
    }

    /** The app's resource id of that name and type, 0 when there is none. */
    public static int getIdentifier(String name, String type) {
        return AppUtils.getApp().getResources().getIdentifier(name, type, AppUtils.getApp().getPackageName());
    }

    /** count keyframes spread evenly over the animation, keyframe i valued fn(i, count, from, to). */
    public static Keyframe[] createKeyframes(int count, float from, float to, Function4 fn) {
        // A count of 0 gives an empty array.
        Keyframe[] keyframes = new Keyframe[count];
        for (int i = 0; i < count; i++) {
            // Keyframe i sits at fraction i/(count-1): count 5 gives 0, 0.25, 0.5, 0.75 and 1. It
            // needs a count of at least 2 for the fractions to be defined.
            keyframes[i] = Keyframe.ofFloat(i / (float) (count - 1), ((Number) fn.invoke(i, count, from, to)).floatValue());
        }
        return keyframes;
    }

    /** Runs the loader's product query in the activity's lifecycle scope. */
    public static Job launchInScope(FragmentActivity activity, ProductDetailsLoader loader) {
        // The lambda is the suspend block; whatever loader.load returns becomes the coroutine's
        // result.
        return launchOnLifecycle(activity, (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (scope, continuation) -> loader.load(continuation));
    }

    /** kotlinx {@code async(context, start, block)}; mask bits 1 and 2 give the default context and start. */
    public static kotlinx.coroutines.Deferred async$default(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int mask, Object unused) {
        // Kotlin's default-argument mask: bit 1 replaces context and bit 2 replaces start; the
        // last parameter is ignored.
        if ((mask & 1) != 0) context = EmptyCoroutineContext.INSTANCE;
        if ((mask & 2) != 0) start = CoroutineStart.DEFAULT;
        return BuildersKt.async(scope, context, start, block);
    }

    public static boolean isActive(CoroutineScope scope) {
        // False once the scope's job is cancelled or complete; true for a scope with no job.
        return CoroutineScopeKt.isActive(scope);
    }

    /** Styles the first occurrence of {@code part} in {@code text}. */
    public static app.extensions.SpanTextBuilder richText(String text, String part, kotlin.jvm.functions.Function1<? super app.extensions.SpanTextBuilder.SpanRange, Unit> decor) {
        return app.extensions.ExtensionsKt.richText(text, part, decor);
    }

    /** Starts the activity (a non-Activity context adds NEW_TASK); a failed start is only logged. */
    public static void startActivitySafely(android.content.Context context, android.content.Intent intent) {
        // Only an Activity can start an activity without FLAG_ACTIVITY_NEW_TASK. The flag is added
        // to the caller's own intent.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // Any failure, such as ActivityNotFoundException when nothing handles the intent, is
            // logged and swallowed.
            app.extensions.ExtensionsKt.logError("startActivitySafely", e);
        }
    }

    /** A time in ms as elapsed time, "mm:ss.SSS" under an hour, else "HH:mm:ss.SSS" (61500 gives "01:01.500"). */
    public static String formatTime(long ms) {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat(
                ms < 3600000L ? "mm:ss.SSS" : "HH:mm:ss.SSS", java.util.Locale.getDefault());
        // UTC keeps the zone offset out of the elapsed time; in a UTC+1 zone, 61500 would print
        // with hour 01.
        format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return format.format(new java.util.Date(ms));
    }

    /** How many square video thumbnails (64 dp a side) it takes to fill {@code widthPx}. */
    public static int calcThumbCount(float widthPx) {
        // Rounds up so a partial thumbnail covers the rest: width 300 with a side of 100 gives 3,
        // and 301 gives 4.
        return (int) Math.ceil(widthPx / com.mimevan.editor.gif.video.cutter.VideoThumbnails.thumbHeight);
    }

    /** The drawable shown in a thumbnail cell until its frame is loaded. */
    public static Drawable setPlaceholder(int id) {
        // Only returns the drawable for the id; the caller puts it in place.
        return getDrawable(id);
    }
}
