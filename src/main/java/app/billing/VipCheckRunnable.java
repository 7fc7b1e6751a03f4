/*
 * Sets a toolbar's navigation icon and click handler for a given VIP status. VIP users get the
 * diamond icon, whose click shows the VIP toast. Other users get the holder's vipIcon drawable
 * with the supplied click listener, and the view that draws that drawable pulses in scale.
 */
package app.billing;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.mimevan.gif.R;

import java.util.Arrays;

import app.extensions.ExtensionsKt;
import app.rating.CoroutineUtils;

public final class VipCheckRunnable implements Runnable {
    public final boolean $isVip;
    public final Toolbar $this_checkVip;
    public final VipIconHolder this$0;
    public final View.OnClickListener $iconClickListener;

    public VipCheckRunnable(boolean isVip, Toolbar toolbar, VipIconHolder vipIconHolder, View.OnClickListener onClickListener) {
        this.$isVip = isVip;
        this.$this_checkVip = toolbar;
        this.this$0 = vipIconHolder;
        this.$iconClickListener = onClickListener;
    }

    @Override
    public final void run() {
        ObjectAnimator mandatory;
        if (this.$isVip) {
            // Logged message reads roughly "already VIP, purchase button not shown".
            ExtensionsKt.logDebug("Billing", "已是VIP，不显示购买按钮");
            this.$this_checkVip.setNavigationIcon(CoroutineUtils.getDrawable(R.drawable.icon_diamond));
            this.$this_checkVip.setNavigationOnClickListener(VipInfoClickListener.INSTANCE);
        } else {
            // Logged message reads roughly "not VIP and purchasable products found, showing
            // purchase button".
            ExtensionsKt.logDebug("Billing", "不是VIP且已查询到可购买商品，显示购买按钮");
            this.$this_checkVip.setNavigationIcon(this.this$0.vipIcon);
            this.this$0.vipIcon.setLevel(100);
            this.$this_checkVip.setNavigationOnClickListener(this.$iconClickListener);
            // The drawable's callback is the view showing it; that view gets the pulse animation
            Drawable.Callback callback = this.this$0.vipIcon.getCallback();
            // If the drawable is not attached to any view, no animation is built or started.
            if (callback != null) {
                Keyframe[] keyframeArr = CoroutineUtils.createKeyframes(5, 1.0F, 1.3F, ParityFloatPicker.INSTANCE);
                // The X and Y holders each get their own copy of the same keyframes, so the icon
                // scales evenly between 1.0 and 1.3.
                mandatory = ObjectAnimator.ofPropertyValuesHolder(callback, PropertyValuesHolder.ofKeyframe(View.SCALE_Y, (Keyframe[])Arrays.copyOf(keyframeArr, keyframeArr.length)), PropertyValuesHolder.ofKeyframe(View.SCALE_X, (Keyframe[])Arrays.copyOf(keyframeArr, keyframeArr.length)));
                mandatory.setDuration(500L);
                mandatory.setStartDelay(500L);
                // The start delay applies once and a repeat count of 2 gives three runs, so it
                // runs about 500 + 3 × 500 = 2000 ms in total.
                mandatory.setRepeatCount(2);
            } else {
                mandatory = null;
            }
            if (mandatory != null) {
                mandatory.start();
            }
        }
    }
}
