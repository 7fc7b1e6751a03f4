/*
 * Plain holder for home-screen views that are built elsewhere and passed to the constructor;
 * getRoot returns the ConstraintLayout root.
 */
package app.gif.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mimevan.editor.gif.widgets.MainButtonView;

/**
 * View binding of the home screen (activity_main): toolbar, the four buttons and the banner slot.
 */
public final class MainMenuBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final MainButtonView camera2gif;

  @NonNull
  public final MainButtonView compressGif;

  @NonNull
  public final MainButtonView image2gif;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MainButtonView video2gif;

  /**
   * frameLayout is stored as adContainer, and titleLayout is dropped. camera2gif, compressGif,
   * image2gif and video2gif are all MainButtonView, so their positions must match. Swapping two of
   * them still compiles but wires each field to the other button.
   */
  public MainMenuBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frameLayout,
      @NonNull MainButtonView camera2gif, @NonNull MainButtonView compressGif,
      @NonNull MainButtonView image2gif, @NonNull LinearLayout titleLayout,
      @NonNull Toolbar toolbar,
      @NonNull MainButtonView video2gif) {
    this.rootView = rootView;
    this.adContainer = frameLayout;
    this.camera2gif = camera2gif;
    this.compressGif = compressGif;
    this.image2gif = image2gif;
    this.toolbar = toolbar;
    this.video2gif = video2gif;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
