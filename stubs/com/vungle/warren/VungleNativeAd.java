// Stand-in for the Vungle SDK (an ad service): a native ad rendered as a plain placeholder.
package com.vungle.warren;

import android.view.View;

import app.base.AppUtils;

public final class VungleNativeAd {
    private final String id;
    private final PlayAdCallback callback;
    private View view;

    VungleNativeAd(String id, PlayAdCallback callback) {
        this.id = id;
        this.callback = callback;
    }

    public View renderNativeView() {
        if (view == null) {
            view = Vungle.placeholder(AppUtils.getApp());
            view.setOnClickListener(v -> callback.onAdClick(id));
        }
        return view;
    }

    public void setAdVisibility(boolean visible) {
        if (view != null) view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void finishDisplayingAd() {
        view = null;
    }
}
