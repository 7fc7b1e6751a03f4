/*
 * Sequence predicate that keeps files whose names end in the three letters gif, ignoring case. So
 * a.GIF passes and a.png does not.
 */
package com.mimevan.editor.gif.output;

import java.io.File;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class GifFileFilter extends Lambda implements Function1 {
  public static final GifFileFilter INSTANCE = new GifFileFilter();

  public GifFileFilter() {
    super(1);
  }

  @Override // kotlin.jvm.functions.Function1
  public Boolean invoke(Object obj) {
    // Names shorter than three characters give a negative offset, for which regionMatches returns
    // false.
    String name = ((File) obj).getName();
    // Case-insensitive check for a "gif" suffix
    return Boolean.valueOf(StringsKt.regionMatches(name, name.length() - 3, "gif", 0, 3, true));
  }
}
