/*
 * Hands the media entry at a tapped grid position to the picker activity's onMediaSelected.
 */
package app.gif.picker.ui;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mimevan.editor.gif.picker.PickerActivity;

public final class PickerItemClickListener implements OnItemClickListener {
  public final MediaAdapter mediaAdapter;
  public final PickerActivity activity;

  public PickerItemClickListener(MediaAdapter mediaAdapter, PickerActivity pickerActivity) {
    this.mediaAdapter = mediaAdapter;
    this.activity = pickerActivity;
  }

  @Override // com.chad.library.adapter.base.listener.OnItemClickListener
  public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int i) {
    BaseQuickAdapter mediaAdapter = this.mediaAdapter;
    PickerActivity activity = this.activity;
    // Data is read from the adapter given at construction, not from the adapter argument. Both
    // must hold the same list for the index to match.
    activity.onMediaSelected((MediaEntity) mediaAdapter.getData().get(i));
  }
}
