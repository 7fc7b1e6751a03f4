/*
 * Ties a coroutine Job to a lifecycle: on ON_DESTROY the job is cancelled with no cause, and other
 * events are ignored.
 */
package app.extensions;

import app.rating.CoroutineUtils;

public final class JobCancelObserver implements androidx.lifecycle.LifecycleEventObserver {
    public final kotlinx.coroutines.Job job;

    public JobCancelObserver(kotlinx.coroutines.Job job) {
        this.job = job;
    }

    public final void onStateChanged(androidx.lifecycle.LifecycleOwner source, androidx.lifecycle.Lifecycle.Event event) {
        if (event == androidx.lifecycle.Lifecycle.Event.ON_DESTROY) {
            job.cancel(null);
        }
    }
}
