/*
 * Clears the toolbar subtitle of the bound directory picker and animates the change, undoing what
 * ShowDetailsRunnable sets.
 */
package app.gif.picker.ui;

import android.transition.TransitionManager;

import app.gif.binding.DirPickerBinding;

import com.mimevan.editor.gif.picker.PickerActivity;

public final class HideDetailsRunnable implements Runnable {
  public final DirPickerBinding binding;

  public HideDetailsRunnable(DirPickerBinding dirPickerBinding) {
    this.binding = dirPickerBinding;
  }

  @Override // java.lang.Runnable
  public final void run() {
    DirPickerBinding binding = this.binding;
    // The transition must begin before the subtitle changes, or the change is not animated.
    TransitionManager.beginDelayedTransition(binding.toolbar);
    binding.toolbar.setSubtitle("");
  }
}
