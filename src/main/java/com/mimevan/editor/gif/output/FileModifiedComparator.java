/*
 * Orders files newest first by comparing modification times in reverse. For example, a file
 * changed at 2000 ms sorts before one changed at 1000 ms.
 */
package com.mimevan.editor.gif.output;

import app.rating.CoroutineUtils;

import java.io.File;
import java.util.Comparator;

public final class FileModifiedComparator<T> implements Comparator {
  @Override // java.util.Comparator
  public final int compare(Object obj, Object obj2) {
    return Long.compare(((File) obj2).lastModified(), ((File) obj).lastModified());
  }
}
