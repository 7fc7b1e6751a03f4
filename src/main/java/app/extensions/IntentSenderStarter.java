package app.extensions;

import android.content.Intent;
import android.content.IntentSender;

import androidx.fragment.app.Fragment;

/**
 * Starts an intent sender from the AssistFragment and registers its result block under a fresh
 * request code.
 */
public final class IntentSenderStarter extends g.q.c.m implements g.q.b.l {
    public final IntentSender intentSender;
    public final g.q.b.p<Integer, Intent, g.k_2> block;

    public IntentSenderStarter(IntentSender intentSender, g.q.b.p<? super Integer, ? super Intent, g.k_2> block) {
        super(1);
        this.intentSender = intentSender;
        this.block = (g.q.b.p<Integer, Intent, g.k_2>) block;
    }

    public Object invoke(Object obj) {
        AssistFragment fragment = (AssistFragment) obj;

        int requestCode = fragment.activityRequestCodes.getAndIncrement();
        // Registered before starting, so a fast result still finds the block.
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
            // If starting fails, the block is removed and never called.
            fragment.activityResultCallbacks.remove(requestCode);
        }

        return g.k_2.a;
    }
}
