package ads.vungle.adapter;

import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.error.VungleException;

import g.q.c.l;

/**
 * No-op PlayAdCallback that only checks that its arguments are non-null. Subclasses override just
 * the events they forward.
 */
public class BasePlayCallback implements PlayAdCallback {
    public void creativeId(String str) {
    }

    public void onAdEnd(String str) {
        l.e(str, "id");
    }

    public void onAdEnd(String str, boolean z, boolean z2) {
    }

    public void onAdLeftApplication(String str) {
        l.e(str, "id");
    }

    public void onAdRewarded(String str) {
    }

    public void onAdStart(String str) {
        l.e(str, "id");
    }

    public void onAdViewed(String str) {
        l.e(str, "id");
    }

    public void onError(String str, VungleException vungleException) {
        l.e(str, "id");
        l.e(vungleException, "exception");
    }
}
