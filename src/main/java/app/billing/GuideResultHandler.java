package app.billing;

import androidx.appcompat.widget.Toolbar;

import com.mimevan.gif.R;

import app.base.AppUtils;
import app.extensions.ExtensionsKt;
import app.rating.CoroutineUtils;

/**
 * One-argument callback for the guide result. guideIndex becomes part of the analytics event name.
 */
public final class GuideResultHandler extends g.q.c.m implements g.q.b.l {
    public final Toolbar toolbar;
    public final int guideIndex;

    public GuideResultHandler(Toolbar toolbar, int guideIndex) {
        super(1);
        this.toolbar = toolbar;
        this.guideIndex = guideIndex;
    }

    @Override
    public Object invoke(Object obj) {
        invoke((String) obj);
        return g.k_2.a;
    }

    /**
     * Only "Success" swaps the navigation icon, but every result is logged. For example, index 2
     * with "Success" logs "Iap_MainGuide2_Success".
     */
    public final void invoke(String str) {
        g.q.c.l.e(str, "r");
        if (g.q.c.l.a(str, "Success")) {
            ExtensionsKt.logInfo("BillingGuide", "\u5df2\u662fVIP\uff0c\u4e0d\u663e\u793a\u8d2d\u4e70\u6309\u94ae");
            this.toolbar.setNavigationIcon(CoroutineUtils.loadDrawable(R.drawable.icon_diamond));
            this.toolbar.setNavigationOnClickListener(VipClickListener.INSTANCE);
        }
        AppUtils.analytics.logEvent("Iap_MainGuide" + this.guideIndex + '_' + str);
    }
}
