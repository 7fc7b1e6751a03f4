/*
 * VIP listener that, on each status change, posts a VipCheckRunnable to the toolbar. The icon and
 * its click handler are then updated on the UI thread with the reported status.
 */
package app.billing;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

public final class VipCheckCallback implements Billing.VipListener {
    public final VipIconHolder this$0;
    public final Toolbar $host;
    public final View.OnClickListener $iconClickListener;

    public VipCheckCallback(VipIconHolder vipIconHolder, Toolbar toolbar, View.OnClickListener onClickListener) {
        this.this$0 = vipIconHolder;
        this.$host = toolbar;
        this.$iconClickListener = onClickListener;
    }

    @Override
    public final void onVipChanged(boolean isVip) {
        this.$host.post(new VipCheckRunnable(isVip, this.$host, this.this$0, this.$iconClickListener));
    }
}
