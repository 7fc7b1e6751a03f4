/*
 * Maps a File to a MediaEntity with a file URI, the file name, its length and type 0. Path stays
 * unset, so the entity's directory name falls back to the unknown-name string.
 */
package com.mimevan.editor.gif.output;

import android.net.Uri;

import app.gif.picker.ui.MediaEntity;
import app.rating.CoroutineUtils;

import java.io.File;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FileToMediaMapper extends Lambda implements Function1 {
  public static final FileToMediaMapper INSTANCE = new FileToMediaMapper();

  public FileToMediaMapper() {
    super(1);
  }

  @Override // kotlin.jvm.functions.Function1
  public Object invoke(Object obj) {
    File file = (File) obj;
    Uri fromFile = Uri.fromFile(file);
    return new MediaEntity(fromFile, file.getName(), file.length(), 0);
  }
}
