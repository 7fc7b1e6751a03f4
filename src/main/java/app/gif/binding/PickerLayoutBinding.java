/*
 * View binding for the activity_images_picker layout. inflate creates the view tree without a
 * parent, finds each child by id and passes them in constructor order. getRoot returns the
 * RelativeLayout root.
 */
package app.gif.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.library.common.widget.BackToolbar;
import com.mimevan.editor.gif.picker.PickerDirView;
import com.mimevan.gif.R;

public final class PickerLayoutBinding implements ViewBinding {

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView confirm;

  @NonNull
  public final PickerDirView pickerDirView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout selectContainer;

  @NonNull
  public final LinearLayout selected;

  @NonNull
  public final BackToolbar toolbar;

  /**
   * Every argument is stored; selectContainer and selected share a type, so swapping them would
   * still compile.
   */
  public PickerLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView confirm, @NonNull PickerDirView pickerDirView,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout selectContainer,
      @NonNull LinearLayout selected, @NonNull BackToolbar toolbar) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.pickerDirView = pickerDirView;
    this.recyclerView = recyclerView;
    this.selectContainer = selectContainer;
    this.selected = selected;
    this.toolbar = toolbar;
  }

  @NonNull
  public static PickerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_images_picker, null, false);
    // The order of the ids here must match the parameter order: select_container goes to
    // selectContainer and selected goes to selected.
    return new PickerLayoutBinding((RelativeLayout) root, root.findViewById(R.id.confirm),
        root.findViewById(R.id.picker_dir_view), root.findViewById(R.id.recycler_view),
        root.findViewById(R.id.select_container), root.findViewById(R.id.selected),
        root.findViewById(R.id.toolbar));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
