/*
 * Tells the splash screen API whether to keep the splash visible. It stays until the minimum time
 * has passed since the launch time captured at construction.
 */
package app.editor.main;

import android.app.Activity;
import android.content.Intent;

import com.mimevan.editor.gif.main.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class LaunchDelayCheck implements androidx.core.splashscreen.SplashScreen.KeepOnScreenCondition {
    public final /* synthetic */ long $launchTime;
    public final /* synthetic */ MainActivity $this_configSplashScreen$inlined;

    public LaunchDelayCheck(long j, MainActivity activity) {
        this.$launchTime = j;
        this.$this_configSplashScreen$inlined = activity;
    }

    @Override
    public final boolean shouldKeepOnScreen() {
        final long j = this.$launchTime;
        final Activity activity = this.$this_configSplashScreen$inlined;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // This uses wall-clock millis, so the stored launch time must also come from
        // System.currentTimeMillis.
        long elapsed = System.currentTimeMillis() - j;
        // An intent without key_is_user_launch counts as a user launch. After 1500 ms that keeps
        // the splash, while a false extra gives a 0 ms minimum and releases it at once.
        Intent intent = activity.getIntent();
        Intrinsics.checkNotNullExpressionValue(intent, "intent");
        // keep the splash screen for two seconds only when the user launched the app
        return elapsed < ((long) (intent.getBooleanExtra("key_is_user_launch", true) ? 2000 : 0));
    }
}
