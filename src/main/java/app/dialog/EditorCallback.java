package app.dialog;

/**
 * Callback for an edit job, reporting progress and then completion.
 */
public interface EditorCallback {
    void onDismiss();

    /**
     * optimizing is true while the size-optimize pass runs.
     */
    void onSizeChanged(int progress, boolean optimizing);
}
