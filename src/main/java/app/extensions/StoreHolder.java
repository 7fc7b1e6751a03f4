package app.extensions;

import h.a.d0;

/**
 * Holds a static String-keyed cache shared by the whole process.
 */
public final class StoreHolder {
    public static d.e.h_2<String, d0> cache;
    public static final StoreHolder INSTANCE = new StoreHolder();
}
