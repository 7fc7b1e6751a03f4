// Stand-in for the Vungle SDK (an ad service): a banner view showing a plain placeholder; a tap is
// an ad click.
package com.vungle.warren;

import android.content.Context;
import android.widget.FrameLayout;

public final class VungleBanner extends FrameLayout {
    VungleBanner(Context context, String id, PlayAdCallback callback) {
        super(context);
        addView(Vungle.placeholder(context));
        setOnClickListener(v -> callback.onAdClick(id));
    }

    public void destroyAd() {
        removeAllViews();
    }
}
