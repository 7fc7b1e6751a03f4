/*
 * Process-wide holder for a static String-keyed map of CoroutineScopes and a singleton instance.
 */
package app.extensions;

import kotlinx.coroutines.CoroutineScope;

public final class StoreHolder {
    public static androidx.collection.SimpleArrayMap<String, CoroutineScope> cache;
    public static final StoreHolder INSTANCE = new StoreHolder();
}
