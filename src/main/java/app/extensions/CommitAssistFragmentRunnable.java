package app.extensions;

import androidx.fragment.app.FragmentManager;

/**
 * Runnable that adds the AssistFragment under a fixed tag, commits it immediately, then hands it
 * to the callback.
 */
public final class CommitAssistFragmentRunnable implements Runnable {
    public final FragmentManager fragmentManager;
    public final AssistFragment fragment;
    public final kotlin.jvm.functions.Function1 callback;

    public CommitAssistFragmentRunnable(FragmentManager fragmentManager, AssistFragment fragment, kotlin.jvm.functions.Function1 callback) {
        this.fragmentManager = fragmentManager;
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Tag "tag.AssistFragment" lets the fragment be found again later instead of adding a
        // second one.
        // Commits synchronously, so the fragment is attached before the callback runs.
        fragmentManager.beginTransaction().add(fragment, "tag.AssistFragment").commitNowAllowingStateLoss();
        callback.invoke(fragment);
    }
}
