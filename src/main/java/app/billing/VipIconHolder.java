/*
 * Builds the no-ads icon as a ScaleDrawable with Gravity.CENTER (17) and 0.7 width and height
 * scale factors.
 */
package app.billing;

import android.graphics.drawable.ScaleDrawable;

import com.mimevan.gif.R;

import app.rating.CoroutineUtils;

public final class VipIconHolder {
    public final ScaleDrawable vipIcon;

    public VipIconHolder() {
        ScaleDrawable scaleDrawable = new ScaleDrawable(CoroutineUtils.getDrawable(R.drawable.icon_no_ads), 17, 0.7F, 0.7F);
        this.vipIcon = scaleDrawable;
    }
}
