/*
 * Unchecks the player's switch when playback reaches the end, so it no longer shows playing; if
 * PlayPauseToggleListener is on that switch, this also calls pause.
 */
package app.editor.video;

import android.media.MediaPlayer;

import com.mimevan.editor.gif.video.SimplePlayer;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final SimplePlayer player;

    public PlaybackCompletionListener(SimplePlayer simplePlayer) {
        this.player = simplePlayer;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        this.player.switcher.setChecked(false);
    }
}
