/*
 * Holds a cutter view's selected time range as two endpoints and maps pixel positions to times
 * across the host width, less a cutterSpace margin on each side. Moving either endpoint calls
 * applyPlayerSeek, which turns the position into a fraction of the duration and seeks the host's
 * player.
 */
package editor.cutter.view;

import android.graphics.RectF;
import android.view.View;

import com.mimevan.editor.gif.video.SimplePlayer;
import com.mimevan.editor.gif.video.cutter.CutterView;

import app.base.AppUtils;
import app.config.debug.DebugConfig;

public final class CutterSegment {
    public boolean active;
    public final CutterView host;
    public final long duration;
    public final CutterEndpoint startEndpoint;
    public final CutterEndpoint endEndpoint;
    public final RectF rect;
    public final boolean rtl;

    public CutterSegment(CutterView host, long duration, float ratio, int defaultMask) {
        // bit 4 of defaultMask: ratio left out, the whole range is selected
        float selectionRatio = (defaultMask & 4) != 0 ? 1.0F : ratio;
        this.host = host;
        this.duration = duration;
        startEndpoint = new CutterEndpoint(this, true);
        endEndpoint = new CutterEndpoint(this, false);
        rect = new RectF();
        rtl = host.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        // Example: width 1000, cutterSpace 40 and ratio 0.5 give range 920 and selected 460, so
        // end is 730 and start 270; with mask bit 4, start is 40 and end 960. The start is set
        // last, so the final seek lands on the start time.
        float range = getWidth() - CutterView.cutterSpace - CutterView.cutterSpace;
        float selected = selectionRatio * range;
        endEndpoint.setPosition((range + selected) / 2 + CutterView.cutterSpace);
        startEndpoint.setPosition((range - selected) / 2 + CutterView.cutterSpace);
    }

    // seeks the player to the time under the moved endpoint
    public final void applyPlayerSeek(float position) {
        long time = toTime(position);
        float progress = time * 1.0f / duration;
        SimplePlayer player = host.player;
        if (player != null) {
            try {
                if (player.prepared) {
                    player.fadeOutThumbnail();
                    // The seek target is the player's own duration times the fraction, so it need
                    // not match this segment's duration.
                    int playPosition = AppUtils.roundToInt(player.player.getDuration() * progress);
                    player.player.seekTo(playPosition);
                }
            } catch (Exception e) {
                if (DebugConfig.isDebuggable()) {
                    throw e;
                }
            }
        }
    }

    public final long toTime(float position) {
        // Position cutterSpace maps to 0 and width minus cutterSpace maps to duration; with width
        // 1000 and cutterSpace 40, position 270 gives 230/920, a quarter of the duration.
        return (long) ((position - CutterView.cutterSpace) / (host.getWidth() - CutterView.cutterSpace * 2) * duration);
    }

    public final float getHeight() {
        return host.getHeight();
    }

    public final float getWidth() {
        return host.getWidth();
    }

    /** Bottom of the selection: the selection runs down to the host's bottom edge. */
    public final float getBottom() {
        return getHeight();
    }
}
