/*
 * View binding for the activity_picker layout. inflate builds the view tree, looks up each child
 * by id and passes the children to the constructor, which keeps all but one of them. getRoot
 * returns the root LinearLayout.
 */
package app.gif.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.library.common.widget.BackToolbar;
import com.mimevan.editor.gif.picker.PickerDirView;
import com.mimevan.gif.R;

public final class DirPickerBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final PickerDirView pickerDirView;

  @NonNull
  public final TextView systemPicker;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final BackToolbar toolbar;

  /**
   * recyclerLayout is accepted but not stored; inflate passes the system_picker_bar view into it.
   */
  public DirPickerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottomBar,
      @NonNull PickerDirView pickerDirView, @NonNull TextView systemPicker,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout recyclerLayout,
      @NonNull BackToolbar toolbar) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.pickerDirView = pickerDirView;
    this.systemPicker = systemPicker;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @NonNull
  public static DirPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // The view is inflated with no parent and is not attached, so the caller must place the root.
    // The root must be a LinearLayout or the cast below throws ClassCastException, and an id
    // missing from the layout leaves its field null.
    View root = inflater.inflate(R.layout.activity_picker, null, false);
    return new DirPickerBinding((LinearLayout) root, root.findViewById(R.id.banner_container),
        root.findViewById(R.id.picker_dir_view), root.findViewById(R.id.system_picker),
        root.findViewById(R.id.recycler_view), root.findViewById(R.id.system_picker_bar),
        root.findViewById(R.id.toolbar));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
