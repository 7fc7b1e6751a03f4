/*
 * Records in SimplePlayer's prepared flag that the media player finished preparing. It does not
 * start playback, so code that reads prepared decides when to play.
 */
package app.editor.video;

import android.media.MediaPlayer;

import com.mimevan.editor.gif.video.SimplePlayer;

import app.extensions.ExtensionsKt;

public final class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {
    public final SimplePlayer player;

    public PlaybackPreparedListener(SimplePlayer simplePlayer) {
        this.player = simplePlayer;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        ExtensionsKt.logDebug("SimplePlayer", "OnPrepared");
        player.prepared = true;
    }
}
