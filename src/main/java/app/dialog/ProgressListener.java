/*
 * Callbacks that report a progress percent, an optimizing flag, and dismissal.
 */
package app.dialog;

public interface ProgressListener {
    void onDismiss();

    void onProgress(int progress, boolean optimizing);
}
