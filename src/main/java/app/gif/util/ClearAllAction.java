/*
 * Bound reference to RequestManager.clearAll; invoking it tears down the receiver manager. All
 * jobs are cancelled before the jobs map is cleared, since clearing first would drop them
 * uncancelled. Then targets is emptied and the entry keyed by the activity's hashCode leaves the
 * static managers array.
 */
package app.gif.util;

import android.net.Uri;


import java.util.Map;

public final class ClearAllAction extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function0 {
    public ClearAllAction(Object reqManager) {
        super(0, reqManager, RequestManager.class, "clearAll", "clearAll()V", 0);
    }

    @Override
    public final Object invoke() {
        RequestManager reqManager = (RequestManager) this.receiver;

        for (Map.Entry<Uri, RequestManager.RequestJob> entry : reqManager.jobs.entrySet()) {
            entry.getValue().job.cancel(null);
        }
        reqManager.jobs.clear();
        reqManager.targets.clear();
        RequestManager.managers.remove(
                ((RequestManager) this.receiver).activity.hashCode()
        );
        return kotlin.Unit.INSTANCE;
    }
}
