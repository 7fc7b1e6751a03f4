package app.rating;

import android.content.pm.PackageManager;

import app.base.AppUtils;

/**
 * Due when the guide was shown fewer than two times, the app was installed more than two minutes ago,
 * the last guide is more than an hour old and the user has not rated yet.
 */
public class InstallAgeRateCondition implements RateDialog.RateCondition {
    /**
     * Thresholds are strict: at exactly two minutes since install or exactly one hour since the
     * last guide, the guide is not yet due. A lastRateTime of 0 makes the hour check pass at once.
     */
    @Override
    public boolean isRateTimeDue(final long lastRateTime, final int rateTimes, final boolean alreadyRated) throws PackageManager.NameNotFoundException {
        final long now = System.currentTimeMillis();
        return rateTimes < 2 &&
                (now - AppUtils.getApp().getPackageManager().getPackageInfo(AppUtils.getApp().getPackageName(), PackageManager.GET_CONFIGURATIONS).firstInstallTime) > 2 * 60 * 1000 &&
                (now - lastRateTime) > 60 * 60 * 1000 &&
                !alreadyRated;
    }
}
