// Stand-in for the Vungle SDK (an ad service): how an ad is played.
package com.vungle.warren;

public class AdConfig {
    public enum AdSize {
        /**
         * Only two sizes exist here; the Vungle SDK also defines BANNER_SHORT and
         * BANNER_LEADERBOARD.
         */
        BANNER(320, 50), VUNGLE_MREC(300, 250);

        public final int width;
        public final int height;

        AdSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    private int adOrientation;
    private AdSize adSize;
    private boolean muted;

    public void setAdOrientation(int orientation) {
        this.adOrientation = orientation;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }
}
