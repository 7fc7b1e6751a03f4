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
 * View binding for the main editing menu with crop, rotate, flip and save buttons.
 */
public final class MainMenuBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final MainButtonView cropButton;

  @NonNull
  public final MainButtonView rotateButton;

  @NonNull
  public final MainButtonView flipButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MainButtonView saveButton;

  /**
   * titleLayout is accepted but not kept, and the four MainButtonView arguments share a type, so
   * their order decides which field gets which button.
   */
  public MainMenuBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frameLayout,
      @NonNull MainButtonView cropButton, @NonNull MainButtonView rotateButton,
      @NonNull MainButtonView flipButton, @NonNull LinearLayout titleLayout,
      @NonNull Toolbar toolbar,
      @NonNull MainButtonView saveButton) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.cropButton = cropButton;
    this.rotateButton = rotateButton;
    this.flipButton = flipButton;
    this.toolbar = toolbar;
    this.saveButton = saveButton;
  }

  /**
   * The root is the ConstraintLayout given to the constructor.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
