/*
 * Renders one FamilyAd into a given container and turns any tap on it into a store visit.
 * bindAdView inflates family_ad_layout into the container, fills the cover, title, body, icon and
 * action button, and registers itself as the click listener on all five. onClick sends the bound
 * ad's package to reportClick with an empty label, then dispatches event 1 under this view's key
 * to AdEventDispatcher.
 */
package ad.family;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimevan.gif.R;

import ad.core.AdExtensionsKt;
import ad.base.AdEventDispatcher;
import ad.base.BaseAdView;

import kotlin.jvm.internal.Intrinsics;

/**
 * 自有广告View容器
 */
public final class FamilyAdViewHolder extends BaseAdView implements android.view.View.OnClickListener {
    /**
     * Set by bindAdView and read by onClick; it holds the last ad bound and stays null until a
     * bind succeeds.
     */
    public FamilyAd currentAd;

    @Override // ad.base.BaseAdView
    public boolean isCentered() {
        return false;
    }

    @Override // ad.base.BaseAdView
    public boolean bindAdView(ViewGroup viewGroup, Object obj, BaseAdView.FrameConfig frameConfig) {
        FamilyAd familyAd = (FamilyAd) obj;
        Intrinsics.checkNotNullParameter(familyAd, "adData");
        // Returns false without inflating anything when there is no container or isInstalled is true
        // for the ad.
        if (viewGroup == null || AdExtensionsKt.isInstalled(familyAd)) {
            return false;
        }
        // The layout is attached to viewGroup, so the findViewById calls below search inside the
        // container.
        View.inflate(viewGroup.getContext(), R.layout.family_ad_layout, viewGroup);
        this.currentAd = familyAd;
        ImageView imageView = (ImageView) viewGroup.findViewById(R.id.ad_cover);
        imageView.setImageDrawable(familyAd.cover);
        imageView.setOnClickListener(this);
        TextView textView = (TextView) viewGroup.findViewById(R.id.ad_title);
        textView.setText(familyAd.title);
        textView.setOnClickListener(this);
        TextView textView2 = (TextView) viewGroup.findViewById(R.id.ad_body);
        textView2.setText(familyAd.body);
        textView2.setOnClickListener(this);
        ImageView imageView2 = (ImageView) viewGroup.findViewById(R.id.ad_icon);
        imageView2.setImageDrawable(familyAd.icon);
        imageView2.setOnClickListener(this);
        Button button = (Button) viewGroup.findViewById(R.id.ad_action);
        button.setText(familyAd.action);
        // The color is applied only when the button background is a GradientDrawable; any other
        // background keeps its look, as does a null actionColor.
        Integer num = familyAd.actionColor;
        if (num != null) {
            int intValue = num.intValue();
            Drawable background = button.getBackground();
            GradientDrawable gradientDrawable = background instanceof GradientDrawable ? (GradientDrawable) background : null;
            if (gradientDrawable != null) {
                gradientDrawable.setColor(intValue);
            }
        }
        button.setOnClickListener(this);
        return true;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Before any successful bind currentAd is null and taps do nothing; otherwise the store
        // page is opened before the event is dispatched.
        FamilyAd familyAd = this.currentAd;
        if (familyAd != null) {
            String str = familyAd.packageName;
            if (str != null) {
                FamilyAd.Companion.reportClick(str, "");
                AdEventDispatcher.INSTANCE.dispatch(this.key, 1);
            }
        }
    }
}
