// Stand-in for the Google Mobile Ads SDK (an ad service): a failed load.
package com.google.android.gms.ads;

public final class LoadAdError {
    private final ResponseInfo responseInfo;

    public LoadAdError(ResponseInfo responseInfo) {
        this.responseInfo = responseInfo;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }
}
