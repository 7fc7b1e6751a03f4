/*
 * Maps config records to loaders: createAd picks a loader class from source (am, vg, al) and type.
 * isInstalled checks whether a family ad's packageName is installed.
 */
package ad.core

import ad.admob.BannerAd
import ad.admob.InterstitialAdLoader
import ad.base.BaseAdLoader
import ad.family.FamilyAd
import ads.remote.config.RemoteAdConfig
import ads.vungle.adapter.InterstitialLoader
import ads.vungle.adapter.NativeAdLoader
import ads.vungle.adapter.VungleBannerAd
import app.ad.max.MaxBannerLoader
import app.ad.max.MaxInterstitialLoader
import app.extensions.isPackageInstalled
import com.applovin.mediation.MaxAdFormat
import com.google.android.gms.ads.AdSize

fun FamilyAd.isInstalled() : Boolean {
    return isPackageInstalled(packageName)
}

/**
 * amSize is used only for an am banner, and alSize only decides whether an al banner is MREC. Any
 * other source or type gives null.
 */
fun RemoteAdConfig.createAd(amSize: AdSize, alSize: MaxAdFormat): BaseAdLoader<*>?{
    // 根据来源创建对应的广告类带


    val baseLoader = when (source) {

        "am" -> {
           when(type){
               "interstitial" ->InterstitialAdLoader(unitId)
               "banner" -> BannerAd(unitId, amSize)
               else -> null
           }
        }

        "vg" -> {
          when(type){
              "interstitial" ->InterstitialLoader(unitId)
              "native" -> NativeAdLoader(unitId)
              "banner" -> VungleBannerAd(unitId, null, 2)

              else -> null
          }
        }

        "al" -> {
            when(type){
                "interstitial" ->MaxInterstitialLoader(unitId)
                "banner" -> MaxBannerLoader(unitId,alSize == MaxAdFormat.MREC)
                else -> null
            }
        }



        else -> null
    }

    if (baseLoader == null) {
        return null
    }

    // The config's priority becomes the loader's tier in AdRequestManager, where higher values run
    // first.
    baseLoader.priority = priority
    return baseLoader
}
