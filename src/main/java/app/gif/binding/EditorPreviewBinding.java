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

/**
 * View binding for the editor preview screen. The bottom bar and toolbar are accepted by the
 * constructor but not kept as fields, so callers cannot reach them through this binding.
 */
public final class EditorPreviewBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView indexText;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final IndicatorSeekBar frameSeekBar;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final CheckBox optimizeCheckBox;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final IndicatorSeekBar qualitySeekBar;

  @NonNull
  public final TextView percentText;

  /** The speed label (the same view as percentText). */
  @NonNull
  public final TextView speedText;

  /** The reduce-frames label (the same view as sizeText). */
  @NonNull
  public final TextView reduceFrameText;

  /**
   * The argument order has to match the order used by whatever inflates this binding, because
   * several arguments share a type and a swapped pair would still compile.
   */
  public EditorPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomBar, @NonNull TextView indexText, @NonNull PhotoView photoView,
      @NonNull IndicatorSeekBar frameSeekBar, @NonNull TextView sizeText,
      @NonNull CheckBox optimizeCheckBox, @NonNull ImageView previewImage,
      @NonNull IndicatorSeekBar qualitySeekBar, @NonNull TextView percentText,
      @NonNull BackToolbar toolbar) {
    this.rootView = rootView;
    this.indexText = indexText;
    this.photoView = photoView;
    this.frameSeekBar = frameSeekBar;
    this.sizeText = sizeText;
    this.optimizeCheckBox = optimizeCheckBox;
    this.previewImage = previewImage;
    this.qualitySeekBar = qualitySeekBar;
    this.percentText = percentText;
    this.speedText = percentText;
    this.reduceFrameText = sizeText;
  }

  /**
   * The root is the ConstraintLayout that contains every view listed here.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
