/*
 * Coroutine body that loads the app's saved GIFs. It lists the output directory, keeps files whose
 * names end in gif, sorts them newest first and maps each one to a MediaEntity. The result pairs
 * the directory's display path with that list, which is empty when the directory cannot be listed.
 */
package com.mimevan.editor.gif.output;

import app.extensions.ExtensionsKt;
import app.gif.picker.ui.MediaEntity;
import app.rating.CoroutineUtils;

import java.io.File;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.sequences.FilteringSequence;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.sequences.TransformingSequence;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.mimevan.editor.gif.output.MyOutput$allOutputs$2", f = "MyOutput.kt", l = {}, m = "invokeSuspend")
public final class AllOutputsLoader extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Pair<String, List<MediaEntity>>>, Object> {
  public AllOutputsLoader(Continuation<? super AllOutputsLoader> continuation) {
    super(2, (Continuation) continuation);
  }

  @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
  public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
    return (Continuation<Unit>) (Continuation) new AllOutputsLoader((Continuation) continuation);
  }

  @Override // kotlin.jvm.functions.Function2
  public Object invoke(CoroutineScope scope, Continuation<? super Pair<String, List<MediaEntity>>> continuation) {
    // Each invoke builds a fresh instance and runs its body directly, since the body has no
    // suspension point.
    return new AllOutputsLoader((Continuation) continuation).invokeSuspend(Unit.INSTANCE);
  }

  @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
  public final Object invokeSuspend(Object obj) {
    List list;
    CoroutineUtils.throwOnFailure(obj);
    File[] listFiles = GifStorage.gifDir.listFiles();
    // listFiles returns null when the directory is missing or cannot be read; that case yields an
    // empty list.
    if (listFiles != null) {
      Sequence files = listFiles.length == 0 ? SequencesKt.emptySequence() : ArraysKt.asSequence(listFiles);
      GifFileFilter gifFileFilter = GifFileFilter.INSTANCE;
      FilteringSequence gifFiles = new FilteringSequence(files, true, gifFileFilter);
      FileModifiedComparator fileModifiedComparator = new FileModifiedComparator();
      // The filter and the mapping are lazy sequence steps. Sorting and toList force them, so
      // every file's modification time is read here, on the calling thread.
      Sequence sortedFiles = SequencesKt.sortedWith(gifFiles, fileModifiedComparator);
      FileToMediaMapper fileToMediaMapper = FileToMediaMapper.INSTANCE;
      list = SequencesKt.toList(new TransformingSequence(sortedFiles, fileToMediaMapper));
    } else {
      list = EmptyList.INSTANCE;
    }
    String str = GifStorage.displayPath;
    ExtensionsKt.logDebug("Output", "我的Gif：" + list.size());
    return new Pair<>(str, list);
  }
}
