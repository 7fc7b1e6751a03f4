package app.gif.binding;

import android.view.TextureView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.library.common.widget.BackToolbar;
import com.mimevan.editor.gif.video.cutter.CutterView;
import com.mimevan.editor.gif.video.cutter.VideoThumbnails;

/**
 * View binding for the video cutter screen: trim view, cut button, play switch, thumbnail and
 * preview texture.
 */
public final class CutterBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CutterView cutterView;

  @NonNull
  public final ImageView cutButton;

  @NonNull
  public final CheckBox playCheckBox;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final VideoThumbnails thumbnails;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextureView previewTexture;

  /**
   * The guideline and titleLayout are accepted but not stored. cutButton and thumbnail are both
   * ImageView, so swapping them would compile yet mix up the two.
   */
  public CutterBinding(@NonNull ConstraintLayout rootView, @NonNull CutterView cutterView,
      @NonNull Guideline guideline, @NonNull ImageView cutButton, @NonNull CheckBox playCheckBox,
      @NonNull ImageView thumbnail, @NonNull VideoThumbnails thumbnails,
      @NonNull BackToolbar titleLayout, @NonNull TextView durationText,
      @NonNull TextureView previewTexture) {
    this.rootView = rootView;
    this.cutterView = cutterView;
    this.cutButton = cutButton;
    this.playCheckBox = playCheckBox;
    this.thumbnail = thumbnail;
    this.thumbnails = thumbnails;
    this.durationText = durationText;
    this.previewTexture = previewTexture;
  }

  /**
   * The root is the ConstraintLayout holding the cutter views.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
