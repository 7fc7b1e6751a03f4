package app.gif.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.library.common.widget.BackToolbar;
import com.mimevan.editor.gif.picker.PickerDirView;

/**
 * View binding for the folder picker with its bottom bar, folder name and list.
 */
public final class DirPickerBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final PickerDirView pickerDirView;

  @NonNull
  public final TextView dirNameText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final BackToolbar toolbar;

  /**
   * recyclerLayout is accepted but not stored; bottomBar and recyclerLayout share a type, so the
   * order matters.
   */
  public DirPickerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottomBar,
      @NonNull PickerDirView pickerDirView, @NonNull TextView dirNameText,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout recyclerLayout,
      @NonNull BackToolbar toolbar) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.pickerDirView = pickerDirView;
    this.dirNameText = dirNameText;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
