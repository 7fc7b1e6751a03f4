/*
 * Decides whether the main screen should open the purchase screen as a guide, and if so records
 * the attempt and opens it. The checks run in order, and any one can stop the attempt with a debug
 * log: launch count, network, VIP status and billing readiness, the remote switch, the maximum
 * guide count, the minimum interval in days, and whether a guide was already recorded past
 * currentGuideTimes. On success the new count and time are written in one preferences transaction
 * before the billing activity is started for a result.
 */
package app.editor.main;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import app.billing.GuidePrefs;
import app.billing.Billing;
import app.billing.GuideResultHandler;
import app.billing.ResultCallbackLambda;
import app.base.AppUtils;
import app.extensions.ExtensionsKt;
import app.extensions.SharedPrefs;
import app.extensions.PreferenceDelegate;
import com.library.billing.BillingActivity;
import com.mimevan.editor.gif.main.MainActivity;
import com.mimevan.gif.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import java.util.Objects;

public final class BillingGuideTask implements Runnable {
    public final /* synthetic */ MainActivity this$0;

    public BillingGuideTask(MainActivity mainActivity) {
        this.this$0 = mainActivity;
    }

    @Override
    public final void run() {
        MainActivity this$0 = this.this$0;
        MainActivity.Companion companion = MainActivity.Companion;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        GuidePrefs billingGuideConfig = GuidePrefs.INSTANCE;
        Toolbar toolbar = this$0.getBinding().toolbar;
        Intrinsics.checkNotNullExpressionValue(toolbar, "viewBinding.toolbar");
        Objects.requireNonNull(billingGuideConfig);
        GuidePrefs.BillingConfig config = (GuidePrefs.BillingConfig) GuidePrefs.config.getValue();
        Intrinsics.checkNotNullParameter(toolbar, "toolbar");
        Intrinsics.checkNotNullParameter(config, "billingConfig");
        // Launch counts of 0 or 1 never lead to a guide.
        if (AppUtils.getLaunchAppTimes() <= 1) {
            ExtensionsKt.logDebug("BillingGuide", "用户引导Billing失败：新用户第一次不引导");
        } else if (!ExtensionsKt.isNetworkConnected()) {
            ExtensionsKt.logDebug("BillingGuide", "用户引导Billing失败：网络不可用");
        } else if (!(!Billing.INSTANCE.isVip() && Billing.billingClient.isReady())) {
            ExtensionsKt.logDebug("BillingGuide", "用户引导Billing失败：已经是VIP或者不具备购买条件");
        } else if (!config.userGuide) {
            ExtensionsKt.logDebug("BillingGuide", "用户引导Billing失败：远程配置已关闭");
        } else {
            // Read once here, this value is compared with the configured maximum and also with the
            // stored guide count below.
            int count = GuidePrefs.currentGuideTimes;
            if (count >= config.guideMaxTimes) {
                ExtensionsKt.logDebug("BillingGuide", "用户引导Billing失败：次数已达" + config.guideMaxTimes + "上限");
            } else {
                long currentTimeMillis = System.currentTimeMillis();
                PreferenceDelegate lastGuideTimeDelegate = GuidePrefs.lastGuideTime;
                KProperty<Object>[] properties = GuidePrefs.props;
                // props[1] is the last-guide-time preference. With guideIntervalDays 3 the window
                // is 3 * 86,400,000 = 259,200,000 ms, so a guide stored 2 days ago stops here.
                if (currentTimeMillis - ((Number) lastGuideTimeDelegate.getValue(properties[1])).longValue() < config.guideIntervalDays * 86400000L) {
                    ExtensionsKt.logDebug("BillingGuide", "用户引导Billing失败：距离上次引导时间未超过" + config.guideIntervalDays + '天');
                } else {
                    PreferenceDelegate guideCountDelegate = GuidePrefs.userGuideTimes;
                    // Stops when the stored count already exceeds currentGuideTimes. For example,
                    // currentGuideTimes 1 and a stored count of 2 means a guide was recorded after
                    // that value was read.
                    if (count < ((Number) guideCountDelegate.getValue(properties[0])).intValue()) {
                        ExtensionsKt.logDebug("BillingGuide", "用户引导Billing失败：本次启动app已经被引导过了");
                    } else {
                        // If the toolbar has no FragmentActivity, nothing is recorded or opened.
                        androidx.fragment.app.FragmentActivity findActivity = ExtensionsKt.getFragmentActivity(toolbar);
                        if (findActivity != null) {
                            // The new count is currentGuideTimes + 1, not the stored count + 1.
                            // For example, 2 becomes 3, which is then saved, logged, and used in
                            // the event Iap_MainGuide3_Enter.
                            int i2 = count + 1;
                            SharedPrefs sharedPrefs = SharedPrefs.INSTANCE;
                            // Both preference writes sit between beginTransaction and
                            // commitTransaction, so they are saved together.
                            SharedPrefs.beginTransaction();
                            guideCountDelegate.setValue(properties[0], i2);
                            long guideTime = System.currentTimeMillis();
                            lastGuideTimeDelegate.setValue(properties[1], guideTime);
                            SharedPrefs.commitTransaction();
                            ExtensionsKt.logDebug("BillingGuide", "用户引导Billing成功执行" + i2 + "次");
                            GuideResultHandler guideCallback = new GuideResultHandler(toolbar, i2);
                            Intrinsics.checkNotNullParameter(findActivity, "host");
                            Bundle bundle = new Bundle();
                            bundle.putInt("key_style", 1);
                            ResultCallbackLambda resultCallback = new ResultCallbackLambda(guideCallback);
                            Intent intent = new Intent(findActivity, BillingActivity.class);
                            intent.putExtras(bundle);
                            // The result goes to GuideResultHandler, which holds the toolbar and
                            // the new count, through ResultCallbackLambda.
                            ExtensionsKt.startActivityForResultSafely(findActivity, intent, resultCallback);
                            // Called right after the start so the slide-in-down enter animation,
                            // with no exit animation, applies to this transition.
                            findActivity.overridePendingTransition(R.anim.slide_in_down, 0);
                            AppUtils.logEvent("Iap_MainGuide" + i2 + "_Enter");
                        }
                    }
                }
            }
        }
    }
}
