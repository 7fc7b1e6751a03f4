/*
 * Shows the first element of a stored Pair as the toolbar subtitle of the directory picker and
 * animates the change. HideDetailsRunnable clears the subtitle again.
 */
package app.gif.picker.ui;

import android.transition.TransitionManager;

import app.gif.binding.DirPickerBinding;

import com.mimevan.editor.gif.picker.PickerActivity;

import kotlin.Pair;

public final class ShowDetailsRunnable implements Runnable {
  public final Pair detail;
  public final DirPickerBinding binding;

  public ShowDetailsRunnable(DirPickerBinding dirPickerBinding, Pair pair) {
    this.binding = dirPickerBinding;
    this.detail = pair;
  }

  @Override // java.lang.Runnable
  public final void run() {
    DirPickerBinding binding = this.binding;
    Pair detail = this.detail;
    TransitionManager.beginDelayedTransition(binding.toolbar);
    // The Pair's first element must be a CharSequence, or the cast throws.
    binding.toolbar.setSubtitle((CharSequence) detail.getFirst());
  }
}
