/*
 * Passes each value observed from a LiveData straight to the wrapped function; it matches
 * PickerLiveDataObserver in the picker package.
 */
package com.mimevan.editor.gif.output;

import androidx.lifecycle.Observer;


import kotlin.jvm.functions.Function1;

public final class LiveDataObserver implements Observer {
  public final Function1 function;

  public LiveDataObserver(Function1 function) {
    this.function = function;
  }

  @Override // androidx.lifecycle.Observer
  public final void onChanged(Object obj) {
    Function1 function = this.function;
    function.invoke(obj);
  }
}
