/*
 * Opens the billing screen from the main screen's remove-ads view, sends its result to IapLogger,
 * and logs a Remove_Ads_Main event. The launch matches the one in BillingGuideTask: the same
 * key_style extra, the same start for result and the same slide-in-down enter transition, but with
 * no eligibility checks or preference updates.
 */
package app.editor.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.base.AppUtils;
import app.billing.ResultCallbackLambda;
import app.extensions.ExtensionsKt;
import com.library.billing.BillingActivity;
import com.mimevan.editor.gif.main.MainActivity;
import com.mimevan.gif.R;

import kotlin.jvm.internal.Intrinsics;

public final class RemoveAdsClickListener implements View.OnClickListener {
    public final /* synthetic */ MainActivity $this_setupAdView;

    public RemoveAdsClickListener(MainActivity mainActivity) {
        this.$this_setupAdView = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity this$0 = this.$this_setupAdView;
        MainActivity.Companion companion = MainActivity.Companion;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        IapLogger iapLogger = IapLogger.INSTANCE;
        Intrinsics.checkNotNullParameter(this$0, "host");
        final Bundle bundle = new Bundle();
        bundle.putInt("key_style", 1);
        ResultCallbackLambda resultCallback = new ResultCallbackLambda(iapLogger);
        final Intent intent = new Intent(this$0, BillingActivity.class);
        intent.putExtras(bundle);
        ExtensionsKt.startActivityForResultSafely(this$0, intent, resultCallback);
        // Called right after the start so the enter animation applies to the billing screen.
        this$0.overridePendingTransition(R.anim.slide_in_down, 0);
        AppUtils.logEvent("Remove_Ads_Main");
    }
}
