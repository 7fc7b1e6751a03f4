/*
 * Forwards every value a LiveData emits to the wrapped function, unchanged. This happens on the
 * thread where LiveData notifies observers, which is the main thread.
 */
package app.gif.picker.ui;

import androidx.lifecycle.Observer;

import com.mimevan.editor.gif.picker.PickerActivity;

import kotlin.jvm.functions.Function1;

public final class PickerLiveDataObserver implements Observer {
  public final Function1 function;

  public PickerLiveDataObserver(Function1 function) {
    this.function = function;
  }

  @Override // androidx.lifecycle.Observer
  public final void onChanged(Object obj) {
    Function1 function = this.function;
    function.invoke(obj);
  }
}
