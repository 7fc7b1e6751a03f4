/*
 * Forwards switch changes to the player in SimplePlayer's player field. The listeners here that
 * stop playback uncheck player.switcher instead of calling pause, so the pause happens only
 * through this listener.
 */
package app.editor.video;

import android.widget.CompoundButton;

import com.mimevan.editor.gif.video.SimplePlayer;

/**
 * Starts or pauses playback as the switch is checked or unchecked.
 */
public final class PlayPauseToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final SimplePlayer player;

    public PlayPauseToggleListener(SimplePlayer simplePlayer) {
        this.player = simplePlayer;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked)
            player.player.start();
        else
            player.player.pause();
    }
}
