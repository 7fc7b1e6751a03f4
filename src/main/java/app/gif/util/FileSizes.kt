package app.gif.util

import app.rating.CoroutineUtils

/** A byte count as text, e.g. "1.5 MB". */
fun Long.formatSize(): String = CoroutineUtils.formatFileSize(this)
