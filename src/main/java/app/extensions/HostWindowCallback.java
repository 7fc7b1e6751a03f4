/*
 * Window.Callback wrapper that DelayedShow installs on a Dialog host's window. Every callback
 * passes unchanged to the window's previous callback, so input, menus and focus behave as before.
 * The one addition is in onDetachedFromWindow: after forwarding, it logs and cancels DelayedShow's
 * pending show and hide runnables, so none runs against a window that has gone.
 */
package app.extensions;

import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

public final class HostWindowCallback implements Window.Callback {
    /**
     * The window's callback from before wrapping; onDetachedFromWindow forwards to it.
     */
    public final Window.Callback original;
    public final DelayedShow delayedShow;
    /**
     * Receives all other callbacks; it holds the same object as original.
     */
    public final Window.Callback delegate;

    public HostWindowCallback(Window.Callback callback, DelayedShow delayedShow) {
        this.original = callback;
        this.delayedShow = delayedShow;
        this.delegate = callback;
    }

    /**
     * Dispatch methods return the previous callback's answer, which tells the window whether the
     * event was consumed.
     */
    public boolean dispatchGenericMotionEvent(MotionEvent p0) {
        return delegate.dispatchGenericMotionEvent(p0);
    }

    public boolean dispatchKeyEvent(KeyEvent p0) {
        return delegate.dispatchKeyEvent(p0);
    }

    public boolean dispatchKeyShortcutEvent(KeyEvent p0) {
        return delegate.dispatchKeyShortcutEvent(p0);
    }

    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent p0) {
        return delegate.dispatchPopulateAccessibilityEvent(p0);
    }

    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        return delegate.dispatchTouchEvent(motionEvent);
    }

    public boolean dispatchTrackballEvent(MotionEvent p0) {
        return delegate.dispatchTrackballEvent(p0);
    }

    public void onActionModeFinished(ActionMode p0) {
        delegate.onActionModeFinished(p0);
    }

    public void onActionModeStarted(ActionMode p0) {
        delegate.onActionModeStarted(p0);
    }

    public void onAttachedToWindow() {
        delegate.onAttachedToWindow();
    }

    public void onContentChanged() {
        delegate.onContentChanged();
    }

    public boolean onCreatePanelMenu(int p0, Menu menu) {
        return delegate.onCreatePanelMenu(p0, menu);
    }

    public View onCreatePanelView(int p0) {
        return delegate.onCreatePanelView(p0);
    }

    public void onDetachedFromWindow() {
        // Forwarding first lets the window's own detach handling run before the cleanup.
        original.onDetachedFromWindow();
        ExtensionsKt.logDebug("DelayedShow", "onDetachedFromWindow");
        DelayedShow.removeCallbacks(delayedShow);
    }

    public boolean onMenuItemSelected(int p0, MenuItem menuItem) {
        return delegate.onMenuItemSelected(p0, menuItem);
    }

    public boolean onMenuOpened(int p0, Menu menu) {
        return delegate.onMenuOpened(p0, menu);
    }

    public void onPanelClosed(int p0, Menu menu) {
        delegate.onPanelClosed(p0, menu);
    }

    public boolean onPreparePanel(int p0, View view, Menu menu) {
        return delegate.onPreparePanel(p0, view, menu);
    }

    public boolean onSearchRequested() {
        return delegate.onSearchRequested();
    }

    public boolean onSearchRequested(SearchEvent p0) {
        return delegate.onSearchRequested(p0);
    }

    public void onWindowAttributesChanged(WindowManager.LayoutParams p0) {
        delegate.onWindowAttributesChanged(p0);
    }

    public void onWindowFocusChanged(boolean p0) {
        delegate.onWindowFocusChanged(p0);
    }

    /**
     * Both action mode overloads defer to the previous callback, so its result, null included,
     * decides how the window starts the action mode.
     */
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        return delegate.onWindowStartingActionMode(callback);
    }

    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int i) {
        return delegate.onWindowStartingActionMode(callback, i);
    }
}
