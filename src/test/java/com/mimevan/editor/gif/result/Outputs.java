package com.mimevan.editor.gif.result;

import static com.mimevan.editor.gif.picker.TestMediaStore.waitFor;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.mimevan.gif.R;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import com.mimevan.editor.gif.output.GifStorage;

/** Test helpers: GIFs in the output folder, and the result screen's delete. */
public final class Outputs {
    /** A one-frame GIF of 3x2 pixels (37 bytes). */
    public static final byte[] GIF_3X2 = java.util.Base64.getDecoder().decode("R0lGODlhAwACAIAAAP8AAAAA/ywAAAAAAwACAAACBAQIECgAOw==");

    /** Empties the output folder. */
    public static void clear() {
        // Created first so it can be listed; listFiles returns null for a path that is not a
        // directory.
        GifStorage.gifDir.mkdirs();
        File[] files = GifStorage.gifDir.listFiles();
        if (files != null) for (File file : files) file.delete();
    }

    /** Writes {@code bytes} as {@code name} into the output folder, last modified at {@code modified}. */
    public static File write(String name, byte[] bytes, long modified) throws IOException {
        File file = new File(GifStorage.gifDir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        // The outputs list orders files by this time, so the test fails if it cannot be set.
        assertTrue(file.setLastModified(modified));
        return file;
    }

    /** Waits for the GIF to show, taps delete and confirms. */
    public static void deleteConfirmed(Activity result) throws InterruptedException {
        View info = result.findViewById(R.id.info);
        // The info text is filled only once the GIF has loaded, and delete is tapped after that.
        waitFor(() -> info.isAttachedToWindow() && ((android.widget.TextView) info).length() > 0);
        result.findViewById(R.id.delete).performClick();
        // The latest dialog is the delete confirmation, and its positive button confirms.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
