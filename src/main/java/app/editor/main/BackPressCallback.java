/*
 * Handles a back press on the main screen by counting and logging it, showing an exit dialog, and
 * then unregistering itself.
 */
package app.editor.main;

import androidx.activity.OnBackPressedCallback;

import com.mimevan.editor.gif.main.MainActivity;

import ad.base.BaseAdView;
import ad.ui.ExitDialog;
import app.billing.Billing;
import app.extensions.ExtensionsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class BackPressCallback extends OnBackPressedCallback {
    public final /* synthetic */ Ref.IntRef $myCount;
    public final /* synthetic */ MainActivity this$0;

    public BackPressCallback(Ref.IntRef count, MainActivity mainActivity) {
        // Registered as enabled, so it takes back presses as soon as it is added to a dispatcher.
        super(true);
        this.$myCount = count;
        this.this$0 = mainActivity;
    }

    @Override
    public void handleOnBackPressed() {
        Object[] objArr = new Object[1];
        // The counter is a shared IntRef, so the creator sees the increment too; the first press
        // logs Count:1.
        objArr[0] = "Count:" + (++this.$myCount.element);
        ExtensionsKt.logDebug("MainBack", objArr);
        MainActivity host = this.this$0;
        boolean isVip = Billing.INSTANCE.isVip();
        BaseAdView.FrameConfig frameConfig = new BaseAdView.FrameConfig();
        AlwaysFalseFilter showAd = AlwaysFalseFilter.INSTANCE;
        Intrinsics.checkNotNullParameter(host, "host");
        Intrinsics.checkNotNullParameter(frameConfig, "frameConfig");
        Intrinsics.checkNotNullParameter(showAd, "showAd");
        new ExitDialog(host, isVip, showAd, frameConfig).show();
        // Detaching after the dialog opens means a later back press goes to other callbacks or the
        // default handling instead of opening a second dialog.
        remove();
    }
}
