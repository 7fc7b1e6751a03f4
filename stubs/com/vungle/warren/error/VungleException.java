// Stand-in for the Vungle SDK (an ad service): an SDK error with its code.
package com.vungle.warren.error;

public class VungleException extends Exception {
    /** Code 9: the SDK is not initialised. */
    public static final int VUNGLE_NOT_INTIALIZED = 9;

    public VungleException(int code) {
        super(code == VUNGLE_NOT_INTIALIZED ? "Vungle is not initialized" : "Vungle error " + code);
    }
}
