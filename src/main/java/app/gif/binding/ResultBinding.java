/*
 * View binding for the activity_result layout. inflate builds the tree and looks up seven children
 * by id. The constructor keeps the root, the photo view and three TextView fields, and drops the
 * bottom bar, content layout and toolbar.
 */
package app.gif.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.library.common.widget.BackToolbar;
import com.mimevan.gif.R;

public final class ResultBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final TextView infoText;

  /**
   * titleText, sizeText and infoText are all TextView, so only the argument order decides which
   * view lands in which field.
   */
  public ResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomBar, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView titleText, @NonNull TextView sizeText, @NonNull PhotoView photoView,
      @NonNull TextView infoText, @NonNull BackToolbar toolbar) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.sizeText = sizeText;
    this.photoView = photoView;
    this.infoText = infoText;
  }

  @NonNull
  public static ResultBinding inflate(@NonNull LayoutInflater inflater) {
    // The view has no parent and is not attached. The root must be a ConstraintLayout or the cast
    // throws ClassCastException.
    View root = inflater.inflate(R.layout.activity_result, null, false);
    return new ResultBinding((ConstraintLayout) root, root.findViewById(R.id.bottom_bar),
        root.findViewById(R.id.content), root.findViewById(R.id.delete), root.findViewById(R.id.info),
        root.findViewById(R.id.photo_view), root.findViewById(R.id.share), root.findViewById(R.id.toolbar));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
