/*
 * Callbacks for one ad key's show, close and click events, all called on the event thread.
 */
package ad.base;

public interface AdEventListener {
    void onAdShown(String key);

    void onAdClosed(String key);

    void onAdClick(String key);
}
