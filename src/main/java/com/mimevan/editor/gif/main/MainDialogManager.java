package com.mimevan.editor.gif.main;

/** Throwaway: only the flag SaveDialogJob arms; the home screen (issue 10) brings the real class. */
public final class MainDialogManager {
    public static Boolean pendingRateGuide = null;
}
