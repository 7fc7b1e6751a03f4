package app.rating;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import java.io.Closeable;
import java.util.Calendar;
import java.util.List;

import app.base.AppUtils;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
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

    public static int roundToInt(float value) {
        return MathKt.roundToInt(value);
    }

    public static <T> List<T> listOf(T element) {
        return CollectionsKt.listOf(element);
    }

    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static int collectionSizeOrDefault(Iterable<?> iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }

    public static int mapCapacity(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }

    public static CoroutineScope createScope(CoroutineContext context) {
        return CoroutineScopeKt.CoroutineScope(context);
    }

    public static Job launch(CoroutineScope scope, Function2 block) {
        return BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }

    /** Launches the suspend block in the activity's lifecycle scope. */
    public static Job launchOnLifecycle(FragmentActivity activity, Function2 block) {
        return launch(LifecycleOwnerKt.getLifecycleScope(activity), block);
    }

    public static int getColor(int id) {
        return ContextCompat.getColor(AppUtils.getApp(), id);
    }

    public static String getString(int id) {
        return AppUtils.getApp().getString(id);
    }

    /** The id of the app's resource with this name and type; 0 when there is none. */
    public static int getIdentifier(String name, String type) {
        return AppUtils.getApp().getResources().getIdentifier(name, type, AppUtils.getApp().getPackageName());
    }

    public static android.graphics.drawable.Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(AppUtils.getApp(), id);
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
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
