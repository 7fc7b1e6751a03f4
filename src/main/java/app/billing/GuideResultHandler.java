/*
 * Handles a guide purchase result string: on "Success" it swaps the toolbar's navigation icon to
 * the diamond drawable and routes its clicks to VipInfoClickListener, and for every result it logs
 * an analytics event tagged with the guide index.
 */
package app.billing;

import androidx.appcompat.widget.Toolbar;

import com.mimevan.gif.R;

import app.base.AppUtils;
import app.extensions.ExtensionsKt;
import app.rating.CoroutineUtils;

public final class GuideResultHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final Toolbar toolbar;
    public final int guideIndex;

    public GuideResultHandler(Toolbar toolbar, int guideIndex) {
        super(1);
        this.toolbar = toolbar;
        this.guideIndex = guideIndex;
    }

    @Override
    public Object invoke(Object obj) {
        // This generic entry point casts its argument to String, so any other type throws
        // ClassCastException; it returns Unit.
        invoke((String) obj);
        return kotlin.Unit.INSTANCE;
    }

    public final void invoke(String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "r");
        if (kotlin.jvm.internal.Intrinsics.areEqual(str, "Success")) {
            ExtensionsKt.logDebug("BillingGuide", "\u5df2\u662fVIP\uff0c\u4e0d\u663e\u793a\u8d2d\u4e70\u6309\u94ae");
            this.toolbar.setNavigationIcon(CoroutineUtils.getDrawable(R.drawable.icon_diamond));
            this.toolbar.setNavigationOnClickListener(VipInfoClickListener.INSTANCE);
        }
        // Runs for every result, not only success; with guideIndex 2 and "Success" the event name
        // is "Iap_MainGuide2_Success".
        AppUtils.logEvent("Iap_MainGuide" + this.guideIndex + '_' + str);
    }
}
