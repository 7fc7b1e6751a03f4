/*
 * Hides the player's thumbnail view when run; GONE also removes it from layout, unlike INVISIBLE.
 */
package app.editor.video;

import android.view.View;

import com.mimevan.editor.gif.video.SimplePlayer;

public final class HideThumbnailTask implements Runnable {
    public final SimplePlayer player;

    public HideThumbnailTask(SimplePlayer simplePlayer) {
        this.player = simplePlayer;
    }

    @Override
    public final void run() {
        this.player.thumbnail.setVisibility(View.GONE);
    }

}
