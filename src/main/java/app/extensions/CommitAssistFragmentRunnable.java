package app.extensions;

import d.m.c.b0;

/**
 * Runnable that adds the AssistFragment under a fixed tag, commits it immediately, then hands it
 * to the callback.
 */
public final class CommitAssistFragmentRunnable implements Runnable {
    public final b0 fragmentManager;
    public final AssistFragment fragment;
    public final g.q.b.l callback;

    public CommitAssistFragmentRunnable(b0 fragmentManager, AssistFragment fragment, g.q.b.l callback) {
        this.fragmentManager = fragmentManager;
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public final void run() {
        d.m.c.a transaction = new d.m.c.a(fragmentManager);
        // Tag "tag.AssistFragment" lets the fragment be found again later instead of adding a
        // second one.
        transaction.d(0, fragment, "tag.AssistFragment", 1);
        if (transaction.g) {
            throw new IllegalStateException("This transaction is already being added to the back stack");
        }
        // Commits synchronously, so the fragment is attached before the callback runs.
        transaction.p.D(transaction, true);
        callback.invoke(fragment);
    }
}
