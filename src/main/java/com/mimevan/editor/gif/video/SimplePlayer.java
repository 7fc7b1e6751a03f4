/*
 * Plays a video from a URI, muted and only once through, onto a TextureView, with an ImageView
 * thumbnail shown over it until frames arrive. The constructor registers the instance as the
 * view's surface texture listener. Player setup only begins when the surface becomes available:
 * data source, surface, volume, then asynchronous prepare, followed by the prepared, error and
 * completion listeners. Each new frame while the player is playing starts the thumbnail fade. As a
 * lifecycle observer it unchecks the switcher checkbox on pause, and stops and releases the player
 * on destroy.
 */
package com.mimevan.editor.gif.video;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.base.AppUtils;
import app.extensions.ExtensionsKt;
import app.editor.video.HideThumbnailTask;
import app.editor.video.PlaybackCompletionListener;
import app.editor.video.PlaybackErrorListener;
import app.editor.video.PlaybackPreparedListener;
import app.editor.video.SafeErrorHandler;

public final class SimplePlayer implements LifecycleEventObserver, TextureView.SurfaceTextureListener {

  public final TextureView textureView;
  public final ImageView thumbnail;
  public final CheckBox switcher;
  public final Uri uri;

  public final MediaPlayer player = new MediaPlayer();
  public boolean prepared;

  public SimplePlayer(TextureView textureView, ImageView thumbnail, CheckBox switcher, Uri uri) {
    this.textureView = textureView;
    this.thumbnail = thumbnail;
    this.switcher = switcher;
    this.uri = uri;
    textureView.setSurfaceTextureListener(this);
  }

  @Override
  public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
    // On pause only the switcher checkbox is unchecked; the player itself is not touched here.
    if (event == Lifecycle.Event.ON_PAUSE) {
      switcher.setChecked(false);
    } else if (event == Lifecycle.Event.ON_DESTROY) {
      // stop() throws IllegalStateException when the player never got prepared. Such failures are
      // rethrown only in debuggable builds and are otherwise dropped.
      try {
        player.stop();
        player.release();
      } catch (Exception e) {
        if (AppUtils.isDebuggable()) {
          throw e;
        }
      }
    }
  }

  public final void fadeOutThumbnail() {
    // Requiring full opacity keeps the per-frame calls from onSurfaceTextureUpdated from
    // restarting the fade once it has begun.
    if (thumbnail.getVisibility() == View.VISIBLE
        && thumbnail.getAlpha() == 1f) {
      thumbnail.animate()
          .alpha(0f)
          .withEndAction(new HideThumbnailTask(this))
          .start();
    }
  }

  @Override
  public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
    ExtensionsKt.logDebug("SimplePlayer", "onSurfaceTextureAvailable");
    Uri data = uri;
    SafeErrorHandler safeErrorHandler = SafeErrorHandler.instance;
    try {
      player.setLooping(false);
      player.setDataSource(AppUtils.getApp(), data);
      player.setSurface(new Surface(surface));
      player.setVolume(0, 0);
      player.prepareAsync();
    } catch (Exception error) {
      safeErrorHandler.invoke(error);
    }
    // The listeners are set after the try block, so they are attached even when setup threw.
    player.setOnPreparedListener(new PlaybackPreparedListener(this));
    player.setOnErrorListener(new PlaybackErrorListener(this));
    player.setOnCompletionListener(new PlaybackCompletionListener(this));
  }

  @Override
  public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
    return true;
  }

  @Override
  public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    ExtensionsKt.logDebug("SimplePlayer", "width=" + width + " height=" + height);
  }

  @Override
  public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    if (player.isPlaying()) {
      fadeOutThumbnail();
    }
  }
}
