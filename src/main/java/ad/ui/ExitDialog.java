/*
 * Exit confirmation dialog shown over a FragmentActivity: cancel dismisses it, and confirm
 * dismisses it and finishes the host. On creation it sizes its window for a 300dp ad area plus the
 * frame width. It then hands the ad container to showAd, and if that places nothing it may add a
 * FamilyListView of in-house promotions instead. showCloseButton, when true, skips both the ad and
 * the promotion list.
 */
package ad.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mimevan.gif.R;

import ad.base.BaseAdView;
import ad.family.FamilyAd;

import app.extensions.ExtensionsKt;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function1;

public final class ExitDialog extends androidx.appcompat.app.AlertDialog {
    public final FragmentActivity host;
    public final BaseAdView.FrameConfig frameConfig;
    public final Function1<ViewGroup, Boolean> showAd;
    public final boolean showCloseButton;

    public ExitDialog(FragmentActivity host, boolean showCloseButton, Function1<? super ViewGroup, Boolean> showAd, BaseAdView.FrameConfig frameConfig) {
        super(host, R.style.Exit_Dialog);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(host, "host");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(showAd, "showAd");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(frameConfig, "frameConfig");
        this.host = host;
        this.showCloseButton = showCloseButton;
        this.showAd = (Function1<ViewGroup, Boolean>) showAd;
        this.frameConfig = frameConfig;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_exit_ad);
        TextView textView = (TextView) findViewById(R.id.cancel);
        TextView textView2 = (TextView) findViewById(R.id.confirm);
        View findViewById = findViewById(R.id.ad_container);
        kotlin.jvm.internal.Intrinsics.checkNotNull(findViewById);
        LinearLayout linearLayout = (LinearLayout) findViewById;
        // Width in px is the container's start and end padding plus 300dp plus the first value of
        // frameSizeDp, each dp value rounded by dpToPxRounded; for example, paddings 16 and 16 px
        // with a 12dp frame give 32 + px(300dp) + px(12dp).
        int width = linearLayout.getPaddingStart() + linearLayout.getPaddingEnd() + ExtensionsKt.dpToPxRounded(300) + ExtensionsKt.dpToPxRounded(((Number) this.frameConfig.frameSizeDp.getFirst()).intValue());
        Window window = getWindow();
        if (window != null) {
            // The height follows the content.
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (textView != null) {
            textView.setOnClickListener(new ad.ui.CancelClickListener(this));
        }
        if (textView2 != null) {
            textView2.setOnClickListener(new ad.ui.CloseClickListener(this));
        }
        // Evaluated left to right: with showCloseButton true, neither showAd nor getValidAds runs.
        // Otherwise showAd gets the container, and only if it returns false and getValidAds is
        // non-empty is a FamilyListView added; that view loads its own list again.
        if (!this.showCloseButton && !this.showAd.invoke(linearLayout).booleanValue() && !FamilyAd.Companion.getValidAds().isEmpty()) {
            Context context = getContext();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "context");
            linearLayout.addView(new ad.ui.FamilyListView(context, null, 2));
        }
        // Touches outside the window leave the dialog open.
        setCanceledOnTouchOutside(false);
    }
}
