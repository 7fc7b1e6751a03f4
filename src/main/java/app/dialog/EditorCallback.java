package app.dialog;

/**
 * Callback for an edit job, reporting progress and then completion.
 */
public interface EditorCallback {
    void onComplete();

    /**
     * optimizing is true while the size-optimize pass runs.
     */
    void onProgress(int progress, boolean optimizing);
}
