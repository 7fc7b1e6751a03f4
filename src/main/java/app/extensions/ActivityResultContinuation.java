/*
 * Bridges an activity result to a suspended coroutine, resuming it with true or false. invoke
 * unboxes the result code and Intent and hands them to performActivityResult. Only for RESULT_OK
 * does that method ask resultProvider for a number, resuming with true when it is zero or more.
 */
package app.extensions;

import android.app.Activity;
import android.content.Intent;

import app.base.AppUtils;

public final class ActivityResultContinuation extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final kotlinx.coroutines.CancellableContinuation<Boolean> continuation;
    public final kotlin.jvm.functions.Function0<Integer> resultProvider;

    public ActivityResultContinuation(kotlinx.coroutines.CancellableContinuation<? super Boolean> continuation, kotlin.jvm.functions.Function0<Integer> resultProvider) {
        super(2);

        this.continuation = (kotlinx.coroutines.CancellableContinuation<Boolean>) continuation;
        this.resultProvider = resultProvider;
    }

    public Object invoke(Object resultCode, Object data) {
        return performActivityResult(
                ((Number) resultCode).intValue(),
                (Intent) data
        );
    }

    private final Object performActivityResult(int resultCode, Intent data) {
        // Only RESULT_OK goes on; all others resume with false.
        if (resultCode == Activity.RESULT_OK) {
            Object value = null;
            try {
                value = resultProvider.invoke();
            } catch (Exception e) {
                if (AppUtils.isDebuggable()) {
                    // In debuggable builds a failing provider rethrows instead of being turned
                    // into a false result.
                    throw e;
                }
            }

            // A null value, or a provider failure in a non-debuggable build, becomes -1 and so
            // resumes with false.
            if (value == null) {
                value = -1;
            }

            boolean granted = ((Number) value).intValue() >= 0;
            continuation.resumeWith(granted);
        } else {
            continuation.resumeWith(Boolean.FALSE);
        }

        return kotlin.Unit.INSTANCE;
    }
}
