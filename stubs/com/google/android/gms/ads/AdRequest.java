// Stand-in for the Google Mobile Ads SDK (an ad service): an ad request (nothing to configure).
package com.google.android.gms.ads;

public final class AdRequest {
    AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
