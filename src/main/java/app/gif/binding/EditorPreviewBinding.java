/*
 * Holds the editor preview screen's views: the frame photo view and index text, the reduce-frame
 * and speed seek bars with their labels, the reverse checkbox and the save button. There is no
 * inflate method, so the caller finds each view and passes them to the constructor.
 */
package app.gif.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.library.common.widget.BackToolbar;
import com.mimevan.editor.gif.widgets.IndicatorSeekBar;

public final class EditorPreviewBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView indexText;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final IndicatorSeekBar reduceFrameSeekBar;

  @NonNull
  public final TextView reduceFrameText;

  @NonNull
  public final CheckBox reverseCheckBox;

  @NonNull
  public final ImageView saveButton;

  @NonNull
  public final IndicatorSeekBar speedSeekBar;

  @NonNull
  public final TextView speedText;

  /**
   * bottomBar and toolbar are accepted but not kept. Both seek bars are IndicatorSeekBar, and the
   * index, reduce-frame and speed labels are all TextView, so swapping arguments still compiles
   * but binds the wrong view.
   */
  public EditorPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomBar, @NonNull TextView indexText, @NonNull PhotoView photoView,
      @NonNull IndicatorSeekBar reduceFrameSeekBar, @NonNull TextView reduceFrameText,
      @NonNull CheckBox reverseCheckBox, @NonNull ImageView saveButton,
      @NonNull IndicatorSeekBar speedSeekBar, @NonNull TextView speedText,
      @NonNull BackToolbar toolbar) {
    this.rootView = rootView;
    this.indexText = indexText;
    this.photoView = photoView;
    this.reduceFrameSeekBar = reduceFrameSeekBar;
    this.reduceFrameText = reduceFrameText;
    this.reverseCheckBox = reverseCheckBox;
    this.saveButton = saveButton;
    this.speedSeekBar = speedSeekBar;
    this.speedText = speedText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
