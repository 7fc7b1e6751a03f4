/*
 * Holds the app's storage locations, which are created on first use of the class. These are the
 * public pictures subfolder where GIFs are saved, plus temporary and GIF cache folders under the
 * external cache directory. clearTmp empties the temporary folder.
 */
package com.mimevan.editor.gif.output;

import android.os.Environment;

import app.base.AppUtils;


import java.io.File;

public final class GifStorage {
  public static final GifStorage INSTANCE = null;
  public static final File gifCacheDir;
  public static final File gifDir;
  public static final String GIF_DIR_NAME = Environment.DIRECTORY_PICTURES + "/BetterGif";
  public static final String displayPath;
  public static final File tmpDir;

  static {
    File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(GIF_DIR_NAME);
    ensureDir(externalStoragePublicDirectory);
    gifDir = externalStoragePublicDirectory;
    displayPath = "[sdcard]/" + GIF_DIR_NAME;
    File file = new File(AppUtils.getApp().getExternalCacheDir(), ".tmp");
    ensureDir(file);
    tmpDir = file;
    File file2 = new File(AppUtils.getApp().getExternalCacheDir(), ".gif");
    ensureDir(file2);
    gifCacheDir = file2;
  }

  public static final void clearTmp() {
    if (tmpDir.exists()) {
      File[] listFiles = tmpDir.listFiles();
      if (listFiles != null) {
        for (File file : listFiles) {
          // Deletion results are ignored. A non-empty subfolder stays, because File.delete does
          // not remove one.
          file.delete();
        }
      }
    }
  }

  // Creates the directory if missing; failures only propagate in debuggable builds
  public static final File ensureDir(File file) {
    if (!file.exists()) {
      try {
        // mkdirs reports failure by returning false, and that result is ignored, so the returned
        // File may still not exist.
        file.mkdirs();
      } catch (Exception e) {
        if (AppUtils.isDebuggable()) {
          throw e;
        }
      }
    }
    return file;
  }
}
