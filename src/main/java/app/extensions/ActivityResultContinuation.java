package app.extensions;

import android.content.Intent;

import app.base.AppUtils;

/**
 * Resumes the continuation with true only on an OK result and a non-negative provided value.
 */
public final class ActivityResultContinuation extends g.q.c.m implements g.q.b.p {
    public final h.a.i_2<Boolean> continuation;
    public final g.q.b.a<Integer> resultProvider;

    public ActivityResultContinuation(h.a.i_2<? super Boolean> continuation, g.q.b.a<Integer> resultProvider) {
        super(2);

        this.continuation = (h.a.i_2<Boolean>) continuation;
        this.resultProvider = resultProvider;
    }

    public Object n(Object resultCode, Object data) {
        return performActivityResult(
                ((Number) resultCode).intValue(),
                (Intent) data
        );
    }

    private final Object performActivityResult(int resultCode, Intent data) {
        // -1 is the activity result code for OK; all others resume with false.
        if (resultCode == -1) {
            Object value = null;
            try {
                value = resultProvider.d();
            } catch (Exception e) {
                if (AppUtils.isDebug()) {
                    // Provider errors are rethrown in debug builds and treated as -1 elsewhere.
                    throw e;
                }
            }

            if (value == null) {
                // A null or failed value counts as -1, so the result is false.
                value = -1;
            }

            boolean granted = ((Number) value).intValue() >= 0;
            continuation.i(granted);
        } else {
            continuation.i(Boolean.FALSE);
        }

        return g.k_2.a;
    }
}
