/*
 * Shows either the rating guide or, once a guide has been shown, an output-folder hint, driven by
 * the main activity's lifecycle. The static pendingRateGuide flag must be TRUE at ON_RESUME for
 * showGuides to run. showGuides then picks between the hint and a rate dialog whose style and star
 * threshold come from remote config. On ON_DESTROY the flag is cleared and the observer
 * unregisters itself, so one instance serves one activity.
 */
package com.mimevan.editor.gif.main;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.mimevan.gif.R;

import app.base.AppUtils;
import app.editor.main.HasOutputFilesCheck;
import app.extensions.ExtensionsKt;
import app.extensions.SharedPrefs;
import app.rating.RateDialog;
import app.rating.RateGuideDialog;
import app.remoteconfig.RemoteConfigDefaults;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

public final class MainDialogManager implements LifecycleEventObserver {
    public static Boolean pendingRateGuide = null;

    public final MainActivity host;
    public final RateDialogCallback callback;

    public MainDialogManager(MainActivity hostActivity) {
        this.host = hostActivity;
        this.callback = new RateDialogCallback();
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        int ordinal = event.ordinal();
        // Event ordinal 2 is ON_RESUME and 5 is ON_DESTROY, and other events are ignored. areEqual
        // treats a null flag as not TRUE.
        if (ordinal == 2) {
            if (Intrinsics.areEqual(pendingRateGuide, Boolean.TRUE)) {
                showGuides();
                return;
            }
            return;
        }
        if (ordinal != 5) {
            return;
        }
        pendingRateGuide = null;
        MainActivity mainActivity = this.host;
        mainActivity.getLifecycle().removeObserver(this);
    }

    public final void showGuides() {
        // A positive guide count means a rate guide has already been shown, so the output hint
        // path runs instead of another rate prompt.
        if (RateDialog.INSTANCE.getRateGuideTimes() > 0) {
            // Item 0 is the output item that MainActivity adds first. Its icon's Drawable.Callback
            // is the view drawing it, and if that is not a View nothing happens.
            Drawable.Callback callback2 = ((Toolbar) this.host.findViewById(R.id.toolbar)).getMenu().getItem(0).getIcon().getCallback();
            View view = callback2 instanceof View ? (View) callback2 : null;
            if (view != null) {
                HasOutputFilesCheck block = new HasOutputFilesCheck(view);
                SharedPrefs sharedPrefs = SharedPrefs.INSTANCE;
                boolean booleanValue = SharedPrefs.getValue("oneTime", "hintOutput", Boolean.FALSE).booleanValue();
                // The check runs only while the one-time flag is unset, and the flag is stored
                // only when the check returns true, so a false result leaves the hint eligible
                // next time.
                if (!booleanValue && ((Boolean) block.invoke()).booleanValue()) {
                    SharedPrefs.putValue("oneTime", "hintOutput", Boolean.TRUE);
                }
                // Logs one of two debug messages, depending on whether the flag was already set.
                ExtensionsKt.logDebug("oneTimePreference", new StringBuilder()
                        .append(booleanValue ? "不再执行" : "首次执行")
                        .append(' ')
                        .append("hintOutput")
                        .append(" 操作")
                        .toString());
                return;
            }
            return;
        }
        Activity activity = this.host;
        RemoteConfigDefaults remoteConfigDefaults = RemoteConfigDefaults.INSTANCE;
        String rateGuideConfig = FirebaseRemoteConfig.getInstance().getString("fun_rate_guide");
        RateDialogCallback dialogCallback = this.callback;
        // Passed to the legacy dialog; when invoked it re-runs showGuides, which reads the guide
        // count again to choose a path.
        final class RetryGuides extends Lambda implements Function1 {
            RetryGuides() {
                super(1);
            }

            @Override
            public Object invoke(Object dialog) {
                MainDialogManager.this.showGuides();
                return Unit.INSTANCE;
            }
        }
        RetryGuides retry = new RetryGuides();
        RateDialog rateDialog = RateDialog.INSTANCE;
        // No dialog is shown on a finishing activity. The due check combines the last guide time,
        // the guide count and the already-rated flag.
        if (activity != null && !activity.isFinishing()) {
            if (isRateTimeDue(((Number) RateDialog.lastRateGuideTime.getValue(RateDialog.properties[1])).longValue(), rateDialog.getRateGuideTimes(), (Boolean) RateDialog.alreadyRated.getValue(RateDialog.properties[2]))) {
                try {
                    JSONObject jSONObject = new JSONObject(rateGuideConfig);
                    boolean optBoolean = jSONObject.optBoolean("isLegacyStyle");
                    int optInt = jSONObject.optInt("minRateStars", 4);
                    // With {"isLegacyStyle":false,"minRateStars":5} the new dialog is shown with a
                    // five-star threshold, and a missing minRateStars gives 4. Either dialog is
                    // followed by recordRateGuide.
                    if (!optBoolean) {
                        rateDialog.showRateDialog(activity, optInt, dialogCallback);
                        rateDialog.recordRateGuide();
                        return;
                    }
                } catch (Exception e2) {
                    // Unparsable config is rethrown in debuggable builds. In release builds it
                    // falls through to the legacy dialog, as does isLegacyStyle set to true.
                    if (AppUtils.isDebuggable()) {
                        throw sneakyThrow(e2);
                    }
                }
                new RateGuideDialog(activity, dialogCallback, retry).show();
                rateDialog.recordRateGuide();
            }
        }
    }

    /** RateDialog.condition's check; its checked exception passes on unchanged, as in Kotlin. */
    private static boolean isRateTimeDue(long lastRateTime, int rateTimes, boolean alreadyRated) {
        try {
            return RateDialog.condition.isRateTimeDue(lastRateTime, rateTimes, alreadyRated);
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure makes this cast unchecked at run time, so the original throwable propagates
        // as is; the declared RuntimeException return type lets callers write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }
}
