/*
 * Global-layout listener that, on the first layout of its view, posts a task that focuses the view
 * and asks the InputMethodManager to show the soft keyboard, then unregisters itself.
 */
package app.rating;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.base.AppUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * Focuses the edit text and opens the soft keyboard once it has been laid out.
 */
public final class ShowKeyboardOnLayout implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;

    public ShowKeyboardOnLayout(final View view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // The view must be an EditText; any other view throws ClassCastException on the first
        // layout.
        final EditText editText = (EditText) view;
        editText.post(new Runnable() {
            @Override
            public final void run() {
                View view = editText;
                Intrinsics.checkNotNullParameter(view, "<this>");
                view.requestFocus();
                Object systemService = AppUtils.getApp().getSystemService("input_method");
                InputMethodManager inputMethodManager = systemService instanceof InputMethodManager ? (InputMethodManager) systemService : null;
                if (inputMethodManager == null) {
                    return;
                }
                inputMethodManager.showSoftInput(view, 0);
            }
        });
        // Removing itself here makes the focus and keyboard request happen once rather than on
        // every relayout.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
