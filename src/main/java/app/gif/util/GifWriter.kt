/*
 * Encodes a flow of frames into a GIF file in the app's GIF directory and returns it as a media
 * entry, or null when the frame flow fails. It first picks an unused file name. On API 30 and up
 * it also registers that name in the media store to get a content Uri, and otherwise falls back to
 * a file Uri. Each frame is scaled, optionally round-tripped through JPEG, and appended by a
 * BurstLinker encoder while progressCallback reports per-frame progress. When maxSize is positive,
 * the finished file goes through GifUtils.gifSicle and the result is swapped in before a media
 * scan.
 */
package app.gif.util

import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import app.base.AppUtils
import app.extensions.logDebug
import app.extensions.logError
import com.mimevan.editor.gif.output.GifStorage
import app.gif.picker.ui.MediaEntity
import app.gif.picker.ui.MediaUris
import com.bilibili.burstlinker.BurstLinker
import java.io.ByteArrayOutputStream
import java.io.File
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectIndexed
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

/**
 * 写入Gif类
 * */
class GifWriter(private val fileTitle: String, private val scale: Float, private val width: Int, private val height: Int, private val frameFlow: Flow<GifFrame>, private val maxSize: Long, private val progressCallback: (Float, Boolean) -> Unit, private val quality: Int, private val frameCount: Int) {


    suspend fun write(): MediaEntity? {
        // 获取输出Gif文件
        var outFile = File(GifStorage.gifDir, "$fileTitle.gif")
        // The built name always ends in ".gif", so this is "gif" even when fileTitle itself
        // contains dots.
        val fileExtension = outFile.name.substringAfterLast('.', "")
        // Each clash appends another suffix, so "clip.gif" becomes "clip_2.gif", then
        // "clip_2_2.gif", until an unused name is found.
        while (outFile.exists()) {
            // 如果已经存在同名文件,则以_2形式命名新文件
            outFile = File(outFile.parentFile, "${outFile.nameWithoutExtension}_2.$fileExtension")
        }
        // 输出uri
        val fallbackOutputUri = Uri.fromFile(outFile)
        // 首先通过媒体库中插入  得到真实的输出Uri
        val outputUri = if (Build.VERSION.SDK_INT > 29) {
            // The display name and relative path register the entry under the same name and
            // directory as outFile.
            val fileDetails = ContentValues()
            fileDetails.put("_display_name", outFile.name)
            fileDetails.put("relative_path", GifStorage.GIF_DIR_NAME)
            try {
                AppUtils.getAppResolver().insert(MediaUris.imageUri, fileDetails)
            } catch (e: Exception) {
                // Debug builds surface the insert failure; release builds get null here and fall
                // back to the file Uri through the elvis at the end.
                if (AppUtils.isDebuggable()) throw e
                null
            }.also {
                // 打开并关闭一次输出文件
                AppUtils.getAppResolver().openFileDescriptor(it ?: return@also, "")?.use { }
            }.also {
                logDebug("newOutput", "uri:$it")
            }
        } else {
            try {
                // A failure to create the file is ignored in release builds, and the file Uri is
                // still returned.
                outFile.createNewFile()
            } catch (e: Exception) {
                if (AppUtils.isDebuggable()) throw e
            }
            fallbackOutputUri
        } ?: fallbackOutputUri

        // The encoder writes straight to outFile's path, not to outputUri.
        val burstLinker = BurstLinker()
        // 使用者指定的缩放比例
        val finalWidth = if (scale == 1f) width else (width * scale).roundToInt()
        val finalHeight = if (scale == 1f) height else (height * scale).roundToInt()
        // 是否成功
        var success = true
        // onStart initialises the encoder before the first frame is collected, and onCompletion
        // releases it on both normal end and failure.
        frameFlow
            .onStart {
                // 开始前初始化
                burstLinker.init(finalWidth, finalHeight, outFile.absolutePath, 0, 1)
            }
            .onCompletion {
                // 结束后释放
                burstLinker.release()
            }
            .catch { e ->
                // 标记写入失败
                success = false
                // catch handles errors from the upstream flow and onStart, and the flow then
                // completes without rethrowing, so write goes on and returns null through success.
                logError("GifMaker","frameFlow ${e.let { it.javaClass.simpleName + ':' + it.message }}")
            }
            .collectIndexed { index, value ->
                val bitmap = value.bitmap
                val delay = value.delay
                // Progress is the share of frames finished before this one, e.g. frame index 5 of
                // 20 gives 0.25.
                val progress = index * 1f / frameCount
                // 以目标大小缩放
                val targetBitmap = GifFrame.companion.transform(bitmap, scale, 0)
                // 是否不对图片进行极限压缩
                val safeBitmap = if (maxSize > 0) targetBitmap else {
                    if (quality < 100) {
                        // 首先经过一次 JPEG压缩 再写入
                        ByteArrayOutputStream().use {
                            try {
                                // Encoding at the given quality and decoding back quantises the
                                // pixels before the GIF encoder sees them; a failure or a null
                                // decode keeps the scaled bitmap.
                                targetBitmap.compress(Bitmap.CompressFormat.JPEG, quality, it)
                                val byteArray = it.toByteArray()
                                BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
                            } catch (e: Exception) {
                                if (AppUtils.isDebuggable()) throw e
                                null
                            }
                        } ?: targetBitmap
                    } else {
                        targetBitmap
                    }
                }
                // 通过BurstLinker原生写入
                try {
                    // In release builds an encoder error on one frame is swallowed, so that frame
                    // is left out and the loop continues.
                    burstLinker.connect(safeBitmap, 4, 0, 0, 0, delay)
                } catch (e: Exception) {
                    if (AppUtils.isDebuggable()) throw e
                }
                // 每帧处理结束回调
                progressCallback(progress, false)
            }

        return if (success) {
            val finalSize = outFile.length()
            // 是否进行极限压缩
            if (maxSize > 0) {
                logDebug("GifMaker", "需要进行gifSicle优化,real:${finalSize.formatSize()} max:${maxSize.formatSize()}")
                // The true flag tells the callback that the optimisation phase has started, with
                // progress reset to zero.
                progressCallback(0f, true)
                // 这里做简易优化,选择不同的有损质量
                val gifSicleLossy = when (quality) {
                    // Quality 80 maps to 150, quality 100 maps to 120, and any other value maps to
                    // 180.
                    80 -> 150
                    100 -> 120
                    else -> 180
                }
                val gifTmpPath = File(GifStorage.tmpDir, "Gif_" + System.currentTimeMillis().toString() + ".gif")
                val gifInPath = outFile.absolutePath
                val gifOutPath: String = gifTmpPath.absolutePath
                val isOK = GifUtils.gifSicle(gifInPath, gifOutPath, "", gifSicleLossy)
                // 成功后,使输出文件引用从未压缩的文件 更换为 压缩后的文件 并删除未压缩的文件
                if (isOK) {
                    // The original is replaced by the optimised file under the same name only when
                    // gifSicle reports success; otherwise the unoptimised GIF stays.
                    outFile.delete()
                    gifTmpPath.renameTo(outFile)
                }
                logDebug("GifMaker", "$isOK")
                // 清理
                if (gifTmpPath.exists()) gifTmpPath.delete()
            }

            // Tell the media scanner about the new file.
            MediaScannerConnection.scanFile(AppUtils.getApp(), arrayOf(outFile.absolutePath), null, null)

            // The size is read after any replacement, so it reflects the optimised file when that
            // step succeeded.
            MediaEntity(outputUri, outFile.nameWithoutExtension, outFile.length(), 0)
        } else {
            null
        }
    }

}
