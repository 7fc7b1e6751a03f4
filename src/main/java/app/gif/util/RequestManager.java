/*
 * Per-activity holder for uri-keyed image requests. Each RequestJob pairs a uri with its coroutine
 * Job, and targets maps the same uris to weakly held ImageViews. The constructor takes the
 * activity's lifecycle scope and content resolver and registers a ClearAllAction through a
 * BlockDestroyObserver on the activity's lifecycle. That action cancels all jobs, empties both
 * maps and drops the manager from the static managers array.
 */
package app.gif.util;

import android.content.ContentResolver;
import android.net.Uri;
import android.util.SparseArray;
import android.widget.ImageView;

import app.extensions.BlockDestroyObserver;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlinx.coroutines.Job;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RequestManager {
    /**
     * Managers keyed by activity hashCode, which is the key ClearAllAction removes; one array is
     * shared by all activities.
     */
    public static final SparseArray<RequestManager> managers;
    public final androidx.fragment.app.FragmentActivity activity;
    public final LifecycleCoroutineScope lifecycleScope;
    public final ContentResolver resolver;

    /**
     * The request jobs this manager runs, by uri.
     */
    public final Map<Uri, RequestJob> jobs;

    /**
     * The target image views, by uri, always weak refs!
     */
    public final Map<Uri, WeakReference<ImageView>> targets;

    static {
        managers = new SparseArray<>();
    }

    public RequestManager(androidx.fragment.app.FragmentActivity activity, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        super();
        this.activity = activity;
        this.lifecycleScope = LifecycleOwnerKt.getLifecycleScope(activity);
        this.resolver = activity.getContentResolver();
        // LinkedHashMaps keep insertion order, so ClearAllAction cancels jobs in the order they
        // were added.
        this.jobs = new LinkedHashMap<>();
        this.targets = new LinkedHashMap<>();
        ClearAllAction clearAllAction = new ClearAllAction(this);
        // hand clearAll to an observer on the activity's lifecycle
        activity.getLifecycle().addObserver(new BlockDestroyObserver(clearAllAction));
    }

    /**
     * Value type for one request: the uri, the Job loading it and a targets map. Equals and
     * hashCode cover all three, and the constructor rejects null for any argument.
     */
    public static final class RequestJob {
        public final Uri uri;
        public final Job job;
        public final Map<Uri, WeakReference<ImageView>> targets;

        public RequestJob(Uri uri, Job job, Map<Uri, WeakReference<ImageView>> targets) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(uri, "uri");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(job, "job");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(targets, "targets");
            this.uri = uri;
            this.job = job;
            this.targets = targets;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof RequestJob)) return false;
            RequestJob that = (RequestJob) other;
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.uri, that.uri)) return false;
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.job, that.job)) return false;
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.targets, that.targets)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // Combines the three field hashes with factor 31 over the same fields equals compares,
            // so equal jobs hash alike.
            int result = uri.hashCode();
            result = 31 * result + job.hashCode();
            result = 31 * result + targets.hashCode();
            return result;
        }

        @Override
        public String toString() {
            return "RequestJob(uri=" + uri + ", job=" + job + ", targets=" + targets + ')';
        }
    }
}
