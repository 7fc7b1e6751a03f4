/*
 * Callback with onStart and onVisibilityChanged, which receives an isReady flag.
 */
package ad.base;

public interface StartCallback {
    void onStart();

    void onVisibilityChanged(boolean isReady);
}
