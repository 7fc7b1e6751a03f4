/*
 * Opens the result screen for a tapped saved GIF, passing the entry under key_data and marking the
 * launch with key_from_output. When the callback reports true, RemoveEntityCallback drops that
 * entry from the grid.
 */
package com.mimevan.editor.gif.output;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mimevan.editor.gif.result.ResultActivity;

import app.extensions.ExtensionsKt;
import app.gif.picker.ui.MediaAdapter;
import app.gif.picker.ui.MediaEntity;

public final class OutputItemClickListener implements OnItemClickListener {
  public final MediaAdapter entityAdapter;
  public final OutputActivity activity;

  public OutputItemClickListener(MediaAdapter mediaAdapter, OutputActivity outputActivity) {
    this.entityAdapter = mediaAdapter;
    this.activity = outputActivity;
  }

  @Override // com.chad.library.adapter.base.listener.OnItemClickListener
  public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int i) {
    OutputActivity host = this.activity;
    // The entry is taken from the stored adapter, not the adapter argument. It is captured before
    // launch, so the later removal finds it by equality even if positions shift.
    MediaEntity mediaEntity = entityAdapter.getData().get(i);
    RemoveEntityCallback removeEntityCallback = new RemoveEntityCallback(entityAdapter, mediaEntity);
    Intent intent = new Intent(host, ResultActivity.class);
    intent.putExtra("key_data", mediaEntity);
    intent.putExtra("key_from_output", true);
    ExtensionsKt.startActivityForResultSafely(host, intent, new ResultActivity.Companion.ResultCallback(removeEntityCallback));
  }
}
