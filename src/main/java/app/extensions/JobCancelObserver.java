package app.extensions;

import app.rating.CoroutineUtils;

/**
 * Lifecycle observer that cancels the job when the owner is destroyed; other events are ignored.
 */
public final class JobCancelObserver implements d.o.s {
    public final h.a.t job;

    public JobCancelObserver(h.a.t job) {
        this.job = job;
    }

    public final void c(d.o.u source, d.o.o.a event) {
        if (event == d.o.o.a.ON_DESTROY) {
            CoroutineUtils.cancel(job, null, 1, null);
        }
    }
}
