/*
 * On a playback error, logs the what and extra codes, unchecks the player's switch and shows the
 * failure toast.
 */
package app.editor.video;

import android.media.MediaPlayer;

import com.mimevan.editor.gif.video.SimplePlayer;

import app.extensions.ExtensionsKt;

public final class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
    public final SimplePlayer player;

    public PlaybackErrorListener(SimplePlayer simplePlayer) {
        this.player = simplePlayer;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        ExtensionsKt.logDebug("SimplePlayer", "OnError what:" + what + " extra:" + extra);
        player.switcher.setChecked(false);
        ExtensionsKt.showOperationFailureToast();
        // Returning true marks the error handled, so MediaPlayer does not then call the completion
        // listener.
        return true;
    }
}
