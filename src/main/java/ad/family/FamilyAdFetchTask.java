/*
 * Ad loader that serves one in-house promotion from FamilyAd's resource data rather than from a
 * network. loadAd picks the first entry from loadFamilyAds that is non-null and for which
 * isInstalled is false. It takes the entries either in resource order or, when shuffle is set,
 * from a randomly shuffled copy, then reports the outcome to the base loader.
 */
package ad.family;

import android.app.Activity;

import ad.core.AdExtensionsKt;
import ad.base.BaseAdLoader;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 自有广告拉取任务
 */
public final class FamilyAdFetchTask extends BaseAdLoader<FamilyAd> {
    public final boolean shuffle;

    /**
     * Bit 0 of mask forces shuffle to true, whatever the shuffle argument is.
     */
    public FamilyAdFetchTask(boolean shuffle, int mask) {
        // The loader key is this app's flag from getCurrentFlag, and FamilyAdViewHolder is the
        // view class handed to BaseAdLoader.
        super(FamilyAd.Companion.getCurrentFlag(), FamilyAdViewHolder.class);
        this.shuffle = (mask & 1) != 0 ? true : shuffle;
    }

    @Override
    public void loadAd(Activity activity) {
        FamilyAd.FamilyAdLoader companion = FamilyAd.Companion;
        boolean shuffle = this.shuffle;

        FamilyAd familyAd = null;
        // Without shuffle the family_ad_flags order decides, so repeated loads return the same ad
        // until isInstalled changes for it.
        if ((!shuffle)) {
            for (Object next : (ArrayList) companion.loadFamilyAds()) {
                FamilyAd candidate = (FamilyAd) next;
                if (candidate != null && !AdExtensionsKt.isInstalled(candidate)) {
                    familyAd = candidate;
                    break;
                }
            }
        } else {
            List<FamilyAd> families = companion.loadFamilyAds();
            Intrinsics.checkNotNullParameter(families, "<this>");
            List list = CollectionsKt.toMutableList(families);
            // Collections.shuffle reorders the copy at random, so any qualifying ad can be picked
            // on each load.
            Collections.shuffle(list);

            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                FamilyAd candidate = (FamilyAd) iterator.next();
                if (candidate != null && !AdExtensionsKt.isInstalled(candidate)) {
                    familyAd = candidate;
                    break;
                }
            }
        }

        // Succeeds with the first entry that is non-null and for which isInstalled is false. Otherwise
        // it reports "No fill".
        if ((familyAd != null)) { succeed("network_success", familyAd); return; }
        fail("network_failure", "No fill");
    }
}
