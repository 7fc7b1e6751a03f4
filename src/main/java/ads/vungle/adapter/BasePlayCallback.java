/*
 * Implements PlayAdCallback with empty bodies so subclasses override only the events they report.
 * Several of the one-id methods still throw on a null id through checkNotNullParameter.
 */
package ads.vungle.adapter;

import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.error.VungleException;

import kotlin.jvm.internal.Intrinsics;

public class BasePlayCallback implements PlayAdCallback {
    public void creativeId(String str) {
    }

    public void onAdEnd(String str) {
        Intrinsics.checkNotNullParameter(str, "id");
    }

    /**
     * Unlike the one-argument onAdEnd, this overload performs no null check.
     */
    public void onAdEnd(String str, boolean z, boolean z2) {
    }

    public void onAdLeftApplication(String str) {
        Intrinsics.checkNotNullParameter(str, "id");
    }

    public void onAdRewarded(String str) {
    }

    public void onAdStart(String str) {
        Intrinsics.checkNotNullParameter(str, "id");
    }

    public void onAdViewed(String str) {
        Intrinsics.checkNotNullParameter(str, "id");
    }

    public void onError(String str, VungleException vungleException) {
        Intrinsics.checkNotNullParameter(str, "id");
        Intrinsics.checkNotNullParameter(vungleException, "exception");
    }
}
