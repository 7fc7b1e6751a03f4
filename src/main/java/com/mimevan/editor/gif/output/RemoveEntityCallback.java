/*
 * Removes a given entry from a MediaAdapter when invoked with true; false leaves the list alone.
 */
package com.mimevan.editor.gif.output;

import app.gif.picker.ui.MediaAdapter;
import app.gif.picker.ui.MediaEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RemoveEntityCallback extends Lambda implements Function1 {
  public final MediaAdapter adapter;
  public final MediaEntity entity;

  public RemoveEntityCallback(MediaAdapter mediaAdapter, MediaEntity mediaEntity) {
    super(1);
    this.adapter = mediaAdapter;
    this.entity = mediaEntity;
  }

  @Override // kotlin.jvm.functions.Function1
  public Object invoke(Object obj) {
    if ((Boolean) obj) {
      MediaAdapter adapter = this.adapter;
      MediaEntity entity = this.entity;
      // indexOf uses MediaEntity.equals, which matches on uri, name, size and type. A result of −1
      // means the entry is already gone, and nothing happens.
      int index = adapter.getData().indexOf(entity);
      if (index != -1) {
        adapter.remove(index);
      }
    }
    return Unit.INSTANCE;
  }
}
