/*
 * Turns a tap on a directory row into a call of the stored callback. The row's Triple is read from
 * the directory adapter at the tapped position, and its first element (a name) and third (a media
 * list) are passed on as a Pair; the second element is dropped.
 */
package app.gif.picker.ui;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mimevan.editor.gif.picker.PickerDirView;

import java.util.List;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.jvm.functions.Function1;

public final class DirItemClickListener implements OnItemClickListener {
  public final Function1 onItemClick;
  public final PickerDirView.DirAdapter dirAdapter;

  public DirItemClickListener(PickerDirView.DirAdapter dirAdapter, Function1 onItemClick) {
    this.dirAdapter = dirAdapter;
    this.onItemClick = onItemClick;
  }

  @Override // com.chad.library.adapter.base.listener.OnItemClickListener
  public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int i) {
    BaseQuickAdapter dirAdapter = this.dirAdapter;
    Function1 onItemClick = this.onItemClick;
    // The row comes from the adapter given at construction, not from the adapter argument, and i
    // must be a valid index into its data.
    Triple entry = (Triple) dirAdapter.getData().get(i);
    String dirName = (String) entry.getFirst();
    List mediaList = (List) entry.getThird();
    onItemClick.invoke(new Pair<>(dirName, mediaList));
  }
}
