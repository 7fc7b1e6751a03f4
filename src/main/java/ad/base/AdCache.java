/*
 * Keeps loaded ad entries in a static map keyed by request ID. An entry is stored only while it is
 * valid. A lookup that finds an expired or used-up entry removes it, so reads also prune the map.
 */
package ad.base;

import java.util.HashMap;

public final class AdCache {
    public static final AdCache INSTANCE = null;
    public static final HashMap<String, AdEntry<?>> ads = new HashMap<>(20);

    public static final <AdData> boolean addAd(AdEntry<? extends AdData> entry) {
        boolean added = false;
        if (entry != null) {
            if (entry.isValid()) {
                // A second valid entry for the same key replaces the first.
                ads.put(entry.key, entry);
                added = true;
            }
        }

        return added;
    }

    public static final AdEntry<?> getAd(String key) {
        return hasValidAd(key) ? ads.get(key) : null;
    }

    public static final boolean hasValidAd(String key) {
        boolean valid = false;
        AdEntry entry = (AdEntry) ads.get(key);
        if (entry != null) {
            if (entry.isValid()) {
                valid = true;
            } else {
                ads.remove(key);
            }
        }

        return valid;
    }
}
