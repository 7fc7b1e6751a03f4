/*
 * Top-level Android helpers for toasts, opening a store listing, unit conversion, drawable sizing,
 * version and label lookup, permission and activity-result flows, media deletion, media track
 * lookup and debug-only logging. Most of them take their Context, PackageManager or
 * ContentResolver from the imported global context and contentResolver, not from a caller. The
 * activity-result helpers all go through registerActivityResult, which adds a launcher to the
 * activity's registry and unregisters it on ON_DESTROY. Most failures are caught and then either
 * logged through logError or reported to the caller as false, a cancelled result code or null.
 */
package com.mimevan.base.util

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.RecoverableSecurityException
import android.content.ComponentName
import android.content.ContentResolver
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.media.MediaExtractor
import android.media.MediaFormat
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.net.toFile
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.mimevan.base.app.global.context
import com.mimevan.base.app.global.contentResolver
import com.mimevan.base.app.global.isDebug
import com.mimevan.gif.R

import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

import kotlin.coroutines.resume
import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/* 功能描述:Kotlin 扩展方法类 */

fun showToast(text: String, duration: Int = Toast.LENGTH_SHORT) {
    // A Toast needs a Looper on the calling thread, so from a plain worker thread the toast is
    // dropped and only logged, and that log appears only in debug builds.
    if (Looper.myLooper() != null) {
        Toast.makeText(context, text, duration).show()
    } else {
        logError("Error", "调用toast($text)的线程没有Looper，已忽略该Toast")
    }
}

fun showToastResource(@StringRes text: Int = R.string.operation_failure) {
    Toast.makeText(context,text,Toast.LENGTH_SHORT).show()
}

fun Context.goToGPDetail(packageName: String = this.packageName, referrer: String? = null) {
    val gp = loadString(R.string.package_gp)
    // 判断是否安装了GP
    val pkg: ApplicationInfo? = try {
        // Throws when the store package is not installed, and that throw is what sends control
        // into the web branch below.
        context.packageManager.getApplicationInfo(gp, 0)
    } catch (e: Exception) {
        logError("错误: " + e)
        null
    }
    if (pkg == null) {
        val url = buildString {
            append("https://play.google.com/store/apps/details?id=")
            append(packageName)
            if (!TextUtils.isEmpty(referrer)) {
                append("&referrer=")
                append(referrer)
            }
        }
        // Any failure to start the browser intent is swallowed, so the call then does nothing
        // visible.
        try {
            with(Intent(Intent.ACTION_VIEW)) {
                addCategory(Intent.CATEGORY_BROWSABLE)
                data = Uri.parse(url)
                this@goToGPDetail.startActivity(this)
            }
        } catch (e: Exception) {
        }
        return
    }
    try {
        // 已安装GP，尝试直接启动
        val url = buildString {
            append("market://details?id=")
            append(packageName)
            if (!TextUtils.isEmpty(referrer)) {
                append("&referrer=")
                append(referrer)
            }
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // Only a resolved activity that belongs to the store package is used, and it is pinned as
        // an explicit component. If none matches, the loop ends and nothing is launched.
        val infos: List<ResolveInfo> = packageManager.queryIntentActivities(intent, 0)
        for (j in infos.indices) {
            if (infos[j].activityInfo.packageName == gp) {
                intent.component =
                    ComponentName(gp, infos[j].activityInfo.name)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                return
            }
        }
    }catch (e:Exception){
        logError("错误: " + e)
    }
}

/**
 * Suspends the caller while block runs on the IO dispatcher, then returns block's result.
 */
suspend fun <T> withIoContext(block: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.IO, block)

fun TextView.setCompoundDrawablesSafe(
    start: Drawable?,
    top: Drawable?,
    end: Drawable?,
    bottom: Drawable?
) {
    // setCompoundDrawablesRelative draws with each drawable's existing bounds, so empty bounds are
    // first filled from the intrinsic size. Start and end follow the view's layout direction.
    start?.ensureDrawableBounds()
    top?.ensureDrawableBounds()
    end?.ensureDrawableBounds()
    bottom?.ensureDrawableBounds()
    setCompoundDrawablesRelative(start,top,end,bottom)
}

fun createRoundedDrawable(
    color: Int,
    cornerRadiusDp: Float
): GradientDrawable {
    val drawable = GradientDrawable().apply {
        setColor(color)
        cornerRadius = dpToPx(cornerRadiusDp)
    }

    return drawable
}

/**
 * Changes this drawable's bounds in place and returns the same object. Example: intrinsic 24×24 at
 * scale 1.5 gives bounds 0,0,36,36. At scale 1 the intrinsic size is used unrounded.
 */
fun Drawable.scaleDrawable(iconScale: Float): Drawable {
    setBounds(
        /* left = */ 0,
        /* top = */ 0,
        /* right = */ if (iconScale != 1f) (intrinsicWidth * iconScale).roundToInt()
        else intrinsicWidth,
        /* bottom = */ if (iconScale != 1f) (intrinsicHeight * iconScale).roundToInt()
        else intrinsicHeight
    )
    return this
}

fun getVersionCode(): Int{
    val packageInfo = context.packageManager.getPackageInfo(
        context.packageName,
        PackageManager.GET_CONFIGURATIONS
    )
    // API 28 and later expose longVersionCode. toInt keeps only its low 32 bits.
    val versionCode = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
        packageInfo.longVersionCode.toInt()
    } else {
        packageInfo.versionCode
    }
    return versionCode
}

/**
 * Takes a duration in milliseconds. The formatter uses UTC, so the value is read as elapsed time
 * with no local offset. Example: 65432 gives "01:05.432", and 3600000 switches to the pattern
 * "01:00:00.000".
 */
@SuppressLint("SimpleDateFormat")
fun formatDuration(
    duration: Long
): String {
    var formatter = if (duration < 3600000L) {
        // in case duration  has not reached one hour
        SimpleDateFormat("mm:ss.SSS", Locale.getDefault()).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
    } else {
        // in case duration exceed  one hour,
        SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault()).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
    }
    return formatter.format(duration)
}

/**
 * Stops at the first permission that is not granted. An empty array returns true.
 */
fun hasPermissions(permissions: Array<String>): Boolean {
    for (permission in permissions) {
        if (ContextCompat.checkSelfPermission(
                context,
                permission
            ) != PackageManager.PERMISSION_GRANTED
        ) return false
    }
    return true
}

/**
 * Scales by the screen density. Example: 8dp at density 2.0 gives 16px.
 */
fun dpToPx(dp: Float): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp,
        context.resources.displayMetrics
    )
}
@Suppress("NOTHING_TO_INLINE")
inline fun dpToPxInt(dp:Int):Int{
    return dpToPx(dp.toFloat()).roundToInt()
}

/**
 * Unlike dpToPx, the result also follows the user's font-size setting.
 */
fun spToPx(sp: Float): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        sp,
        context.resources.displayMetrics
    )
}

/**
 * Wrapped contexts, such as a themed wrapper, hide the Activity, so baseContext is unwrapped until
 * one is found. Returns null when the chain ends first, or when the Activity is not a
 * FragmentActivity.
 */
fun View.findActivity(): FragmentActivity? {
    var context:Context? = this.context
    var activity: Activity? = null
    // 沿 ContextWrapper 链查找第一个 Activity
    while (context is ContextWrapper){
        if (context is Activity) {
            activity = context
            break
        }
        context = context.baseContext
    }
    return activity as? FragmentActivity
}

/**
 * Any exception from opening the stream, such as a missing file or a permission error, becomes
 * null after logging. The caller must close a returned stream.
 */
fun Uri.openInputStream2(): InputStream? = try {
    contentResolver.openInputStream(this)
}catch (e:Exception){
    logError("错误: " + e)
    null
}

/**
 * Read again on every access, so the value follows rotation and size changes.
 */
inline val screenWidth: Int get() = context.resources.displayMetrics.widthPixels

/**
 * Registers through the registry without a lifecycle owner, so, unlike registerForActivityResult,
 * this can be called after the activity has started. Each call creates a separate launcher, and
 * that launcher lives until ON_DESTROY.
 */
fun <I, O> FragmentActivity.registerActivityResult(
    contract: ActivityResultContract<I, O>,
    callback: ActivityResultCallback<O>,
): ActivityResultLauncher<I> {
    // Null when the window's decor view has not been created yet, in which case the tag below is
    // never set.
    val decorView = window?.peekDecorView()
    val key = javaClass.simpleName + "_" + System.currentTimeMillis()
    // Marks the decor view tag true when a result arrives, and the ON_STOP branch resets it to
    // false.
    val myCallback = ActivityResultCallback<O> { result ->
        decorView?.setTag(R.id.tag_activity_result, true)
        callback.onActivityResult(result)
    }
    return activityResultRegistry.register(key, contract, myCallback).also {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_STOP -> decorView?.setTag(R.id.tag_activity_result, false)
                Lifecycle.Event.ON_DESTROY -> it.unregister()
                else -> {}
            }
        }
        lifecycle.addObserver(observer)
    }
}

/**
 * A launch that throws, for example when no activity handles the intent, reports result code 0,
 * which is RESULT_CANCELED, with no data.
 */
fun FragmentActivity.launchIntentForResult(intent: Intent, callback: (Int, Intent?) -> Unit) {
    val launcher = registerActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> callback(result.resultCode, result.data) }
    try {
        launcher.launch(intent)
    } catch (e: Exception) {
        callback(0, null)
    }
}

fun Context.startActivitySafely(intent: Intent) {
    // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
    if (this !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    try {
        startActivity(intent)
    } catch (e: Exception) {
        logError("错误: " + e)
    }
}

fun FragmentActivity.requestStoragePermissions(callback: () -> Unit) {
    // On API 30 and later only read access is requested. Below that, write access is requested as
    // well.
    val permissions = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
    } else {
        arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }
    if (!hasPermissions(permissions)) {
        // callback runs only when every requested permission was granted. A denial ends the flow
        // without any notice.
        val permissionCallback: (Map<String, Boolean>) -> Unit = { result ->
            if (result.values.all { it }) callback()
        }
        val contract = ActivityResultContracts.RequestMultiplePermissions()
        val activityResultLauncher = registerActivityResult(contract) { permissionCallback(it) }
        try {
            activityResultLauncher.launch(permissions)
        } catch (e: Exception) {
            permissionCallback(permissions.map { it to false }.toMap())
        }
    }else callback()
}

/**
 * Deletes the item behind this Uri and passes true or false to onResult. A file Uri uses
 * File.delete. Other Uris go through the resolver, where a count of 0 rows still counts as
 * success.
 */
suspend inline fun Uri.deleteCompat(
    activity: FragmentActivity,
    crossinline onResult: (Boolean) -> Unit
) = suspendCancellableCoroutine<Boolean> {
    val onDelete: () -> Int = { contentResolver.delete(this,null,null) }
    try {
        it.resume(if (isFileUri) toFile().delete() else onDelete() >= 0)
    } catch (t: Exception) {
        // On API 29 and later, deleting media owned by another app throws this exception. Its
        // intent asks the user for consent, and after RESULT_OK the delete is retried, which now
        // needs at least one removed row. Any other exception resumes with false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && t is RecoverableSecurityException) {
            val intent = t.userAction.actionIntent.intentSender
            val callback: (Int, Intent?) -> Unit = { resultCode, _ ->
                if (resultCode == Activity.RESULT_OK) it.resume(onDelete() > 0)
                else it.resume(false)
            }
            val contract = ActivityResultContracts.StartIntentSenderForResult()
            val result = activity.registerActivityResult(contract) { activityResult ->
                callback(activityResult.resultCode, activityResult.data)
            }
            try {
                result.launch(IntentSenderRequest.Builder(intent).build())
            } catch (e: Exception) {
                callback(0, null)
            }
        } else it.resume(false)
    }
}.let { onResult.invoke(it) }

val Uri.isFileUri: Boolean get() = scheme == ContentResolver.SCHEME_FILE

fun Drawable.ensureDrawableBounds(): Drawable {
    return apply {
        // Rect.isEmpty is true when the width or height is zero or negative.
        if (bounds.isEmpty){
            scaleDrawable(1f)
        }
    }
}

/**
 * Returns the first track whose MIME type starts with "video/" or "audio/", as the track index,
 * the MIME string and the format. Returns null when there are no tracks or none match.
 */
fun MediaExtractor.findTrackFormat(video:Boolean): Triple<Int, String, MediaFormat>? {
    val prefix = if (video) "video/" else "audio/"
    val trackCount = this.trackCount
    if (trackCount > 0) {
        for (i in 0 until trackCount) {
            val format = getTrackFormat(i)
            if (format.containsKey(MediaFormat.KEY_MIME)) {
                val mimeType = format.getString(MediaFormat.KEY_MIME)
                if (mimeType != null && mimeType.startsWith(prefix)) {
                    return Triple(i, mimeType, format)
                }
            }
        }
    }
    return null
}


/**
 * block sees each lifecycle event, and returning true removes the observer. A newly added observer
 * is first brought up to the current state, so block also receives those earlier events.
 */
inline fun FragmentActivity.observeUntil(crossinline block: (Lifecycle.Event) -> Boolean){
    this.lifecycle.addObserver(
        object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (block(event)) {
                    this@observeUntil.lifecycle.removeObserver(this)
                }
            }
        }
    )
}

fun isGpInstalled():Boolean{
    val gp = loadString(R.string.package_gp)
    var pkg: PackageInfo? = null
    try {
        // Throws when the store package is not installed, and that throw is reported as false.
        pkg = context.packageManager.getPackageInfo(gp, PackageManager.GET_CONFIGURATIONS)
    } catch (e:Exception){
        logError("错误: " + e)
        return false
    }
    return pkg != null
}

fun getAppLabel():String{
    val appInfo = context.applicationInfo
    val packageManager = context.packageManager
    return appInfo.loadLabel(packageManager).toString()
}

/**
 * Output appears only in debug builds. msg is printed as a bracketed list, so logError("Error",
 * "x") prints "[x]". A call with only a tag, as in the catch blocks above, logs that tag with the
 * message "[]".
 */
fun logError(tag: String, vararg msg: Any?) {
    if (isDebug) Log.e(tag,msg.contentToString())
}

fun logDebug(tag: String, vararg msg: Any?) {
    if (isDebug) Log.d(tag,msg.contentToString())
}
