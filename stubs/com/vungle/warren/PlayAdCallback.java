// Stand-in for the Vungle SDK (an ad service): a played ad's events.
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface PlayAdCallback {
    void creativeId(String creativeId);

    void onAdStart(String id);

    void onAdEnd(String id);

    void onAdEnd(String id, boolean completed, boolean isCTAClicked);

    default void onAdClick(String id) {
    }

    void onAdRewarded(String id);

    void onAdLeftApplication(String id);

    void onAdViewed(String id);

    void onError(String id, VungleException exception);
}
