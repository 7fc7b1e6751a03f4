/*
 * Run with the AssistFragment. It reserves the next activity request code, registers block under
 * it and starts the IntentSender for a result. AssistFragment.onActivityResult later calls block
 * with the result code and Intent.
 */
package app.extensions;

import android.content.Intent;
import android.content.IntentSender;

import androidx.fragment.app.Fragment;

public final class IntentSenderStarter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final IntentSender intentSender;
    public final kotlin.jvm.functions.Function2<Integer, Intent, kotlin.Unit> block;

    public IntentSenderStarter(IntentSender intentSender, kotlin.jvm.functions.Function2<? super Integer, ? super Intent, kotlin.Unit> block) {
        super(1);
        this.intentSender = intentSender;
        this.block = (kotlin.jvm.functions.Function2<Integer, Intent, kotlin.Unit>) block;
    }

    public Object invoke(Object obj) {
        AssistFragment fragment = (AssistFragment) obj;

        int requestCode = fragment.activityRequestCodes.getAndIncrement();
        fragment.activityResultCallbacks.put(requestCode, block);

        try {
            ((Fragment) fragment).startIntentSenderForResult(
                    intentSender,
                    requestCode,
                    null,
                    0,
                    0,
                    0,
                    null);
        } catch (Exception exc) {
            // If starting throws, the registration is undone and block is never called; that
            // request code stays used.
            fragment.activityResultCallbacks.remove(requestCode);
        }

        return kotlin.Unit.INSTANCE;
    }
}
