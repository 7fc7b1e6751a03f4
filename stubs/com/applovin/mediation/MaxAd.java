// Stand-in for AppLovin MAX (an ad service): a loaded ad.
package com.applovin.mediation;

public interface MaxAd {
    String getAdUnitId();
}
