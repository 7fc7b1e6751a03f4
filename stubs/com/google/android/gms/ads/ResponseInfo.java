// Stand-in for the Google Mobile Ads SDK (an ad service): what the ad server answered.
package com.google.android.gms.ads;

public final class ResponseInfo {
}
