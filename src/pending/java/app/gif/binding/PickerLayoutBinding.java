package app.gif.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.library.common.widget.BackToolbar;
import com.mimevan.editor.gif.picker.PickerDirView;

/**
 * View binding for the media picker screen, with a list area and an empty-state layout alongside
 * the content layout.
 */
public final class PickerLayoutBinding implements ViewBinding {

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView previewImageView;

  @NonNull
  public final PickerDirView pickerDirView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final BackToolbar toolbar;

  /**
   * Every argument is stored; emptyLayout and contentLayout share a type, so swapping them would
   * still compile.
   */
  public PickerLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView previewImageView, @NonNull PickerDirView pickerDirView,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout emptyLayout,
      @NonNull LinearLayout contentLayout, @NonNull BackToolbar toolbar) {
    this.rootView = rootView;
    this.previewImageView = previewImageView;
    this.pickerDirView = pickerDirView;
    this.recyclerView = recyclerView;
    this.emptyLayout = emptyLayout;
    this.contentLayout = contentLayout;
    this.toolbar = toolbar;
  }

  /**
   * The root is the RelativeLayout passed first to the constructor.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
