// Stand-in for AppLovin MAX (an ad service): ad formats and their sizes in dp.
package com.applovin.mediation;

import android.app.Activity;

import com.applovin.sdk.AppLovinSdkUtils;

public final class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat("BANNER", 320, 50);
    public static final MaxAdFormat MREC = new MaxAdFormat("MREC", 300, 250);

    private final String label;
    private final AppLovinSdkUtils.Size size;

    private MaxAdFormat(String label, int width, int height) {
        this.label = label;
        this.size = new AppLovinSdkUtils.Size(width, height);
    }

    /** The screen width; the height of the format, 90 dp on a tablet-wide screen (728 dp and up). */
    public AppLovinSdkUtils.Size getAdaptiveSize(Activity activity) {
        android.util.DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int widthDp = (int) (metrics.widthPixels / metrics.density);
        return new AppLovinSdkUtils.Size(widthDp, this == BANNER && widthDp >= 728 ? 90 : size.getHeight());
    }

    @Override
    public String toString() {
        return label;
    }
}
