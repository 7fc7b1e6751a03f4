package app.gif.picker.ui

/** Kotlin forms of [PickerMediaKt]'s helpers, as the editor's Kotlin code calls them. */
fun MediaEntity.isImage(): Boolean = PickerMediaKt.isImage(this)

/**
 * Without this name the extension's JVM signature would clash with getOrientedSize(entity) below.
 */
@JvmName("orientedSize")
fun MediaEntity.getOrientedSize(): Pair<Int, Int> = PickerMediaKt.getOrientedSize(this)

fun getOrientedSize(entity: MediaEntity): Pair<Int, Int> = PickerMediaKt.getOrientedSize(entity)
