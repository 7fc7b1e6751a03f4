/*
 * On click, opens the system document picker filtered to GIF images or MP4 videos, depending on
 * the flag. The chosen URI is routed to a UriResultHandler for the activity.
 */
package app.gif.picker.ui;

import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import app.gif.util.OpenDocumentCallback;
import app.gif.util.OpenDocumentContract;
import app.rating.CoroutineUtils;

import com.mimevan.editor.gif.picker.PickerActivity;

public final class MimePickClickListener implements View.OnClickListener {
  public final boolean isGif;
  public final PickerActivity activity;

  public MimePickClickListener(PickerActivity pickerActivity, boolean isGif) {
    this.activity = pickerActivity;
    this.isGif = isGif;
  }

  @Override // android.view.View.OnClickListener
  public final void onClick(View view) {
    PickerActivity activity = this.activity;
    boolean isGif = this.isGif;
    UriResultHandler uriResultHandler = new UriResultHandler(activity, isGif);
    // The picker takes an array of MIME types; only one is passed here.
    String[] mimeTypes = {isGif ? "image/gif" : "video/mp4"};
    // A new launcher is registered on every click, with the handler wrapped in an
    // OpenDocumentCallback.
    ActivityResultLauncher launcher = CoroutineUtils.registerForResult(activity, new OpenDocumentContract(), new OpenDocumentCallback(uriResultHandler, activity));
    try {
      launcher.launch(mimeTypes, null);
    } catch (Exception e) {
      // No document picker available: report an empty result
      uriResultHandler.invoke(null);
    }
  }
}
