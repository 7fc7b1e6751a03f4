/*
 * Receives each loader's result; timedOut tells whether the load succeeded after its timeout had
 * fired.
 */
package ad.base;

public interface InnerRequestListener {
    void onAdLoaded(BaseAdLoader<?> loader, AdEntry<?> entity, boolean timedOut);

    void onAdLoadFailed(BaseAdLoader<?> loader);
}
