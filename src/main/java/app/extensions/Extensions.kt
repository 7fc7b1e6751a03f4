/*
 * Small Android helpers shared across the app: unit conversion, app and package queries,
 * permission checks, toasts and logging, drawable builders, status-bar setup, a window-callback
 * swap that blocks input, and launches for activities, intent senders and Play Store pages. Most
 * read resources and services from the AppUtils.getApp() application context rather than a
 * passed-in one. Failures are often split by build type: debug builds rethrow, while release
 * builds fall back to a default. Result-returning launches go through obtainAssistFragment.
 * deleteCompat builds on startIntentSenderSafely to retry a delete once the user has confirmed it.
 */
package app.extensions

import android.annotation.SuppressLint
import android.app.Activity
import android.app.RecoverableSecurityException
import android.content.ComponentName
import android.content.ContentResolver
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.ActionMode
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.SearchEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.PermissionChecker
import androidx.core.net.toFile
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.base.AppUtils
import app.rating.adjustAlpha
import app.rating.getString
import app.rating.launchTask
import app.rating.obtainAssistFragment
import com.mimevan.gif.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.InputStream
import java.util.Arrays
import kotlin.coroutines.resume

/**
 * Uses the scaled (font) density, so 14sp at scaledDensity 2 gives 28px.
 */
fun spToPx(sp: Float): Float = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_SP, sp, AppUtils.getApp().getResources().getDisplayMetrics()
)

/**
 * Kotlin's lazy() defaults to synchronized mode, so initialize runs at most once even across
 * threads.
 */
fun <T> lazyValue(
    initialize: () -> T
): Lazy<T> = lazy(initialize)

// While enabled, key and touch events are swallowed; everything else goes to the original callback.
fun Activity.setTouchInterceptEnabled(enabled: Boolean) {
    // The tag on the decor view holds the original callback, so its presence marks interception as
    // active for this window.
    val id = R.id.tag_window_callback
    val decorView: View? = window?.decorView
    val existing = decorView?.getTag(id) as? Window.Callback
    if (enabled) {
        // A second enable finds the tag already set and does not wrap the wrapper again.
        if (existing == null) {
            // With no callback installed there is nothing to delegate to, so interception is not
            // enabled.
            val callback = window?.callback ?: return

            val delegate = callback
            window?.callback = object : Window.Callback {
                override fun dispatchGenericMotionEvent(event: MotionEvent?): Boolean {
                    return delegate.dispatchGenericMotionEvent(event)
                }
                // Returning true reports the event as consumed, so Back and other keys never reach
                // the activity.
                override fun dispatchKeyEvent(event: KeyEvent?): Boolean = true
                override fun dispatchKeyShortcutEvent(event: KeyEvent?): Boolean {
                    return delegate.dispatchKeyShortcutEvent(event)
                }
                override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent?): Boolean {
                    return delegate.dispatchPopulateAccessibilityEvent(event)
                }
                override fun dispatchTouchEvent(event: MotionEvent?): Boolean = true
                // Trackball and generic motion events, such as mouse scroll or hover, still reach
                // the activity.
                override fun dispatchTrackballEvent(event: MotionEvent?): Boolean {
                    return delegate.dispatchTrackballEvent(event)
                }
                override fun onActionModeFinished(mode: ActionMode?) = delegate.onActionModeFinished(mode)
                override fun onActionModeStarted(mode: ActionMode?) = delegate.onActionModeStarted(mode)
                override fun onAttachedToWindow() = delegate.onAttachedToWindow()
                override fun onContentChanged() = delegate.onContentChanged()
                override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean {
                    return delegate.onCreatePanelMenu(featureId, menu)
                }
                override fun onCreatePanelView(featureId: Int): View? = delegate.onCreatePanelView(featureId)
                override fun onDetachedFromWindow() = delegate.onDetachedFromWindow()
                override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean {
                    return delegate.onMenuItemSelected(featureId, item)
                }
                override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
                    return delegate.onMenuOpened(featureId, menu)
                }
                override fun onPanelClosed(featureId: Int, menu: Menu) = delegate.onPanelClosed(featureId, menu)
                override fun onPreparePanel(featureId: Int, view: View?, menu: Menu): Boolean {
                    return delegate.onPreparePanel(featureId, view, menu)
                }
                override fun onSearchRequested(): Boolean = delegate.onSearchRequested()
                override fun onSearchRequested(searchEvent: SearchEvent?): Boolean {
                    return delegate.onSearchRequested(searchEvent)
                }
                override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams?) {
                    delegate.onWindowAttributesChanged(attrs)
                }
                override fun onWindowFocusChanged(hasFocus: Boolean) = delegate.onWindowFocusChanged(hasFocus)
                override fun onWindowStartingActionMode(callback: ActionMode.Callback?): ActionMode? {
                    return delegate.onWindowStartingActionMode(callback)
                }
                override fun onWindowStartingActionMode(callback: ActionMode.Callback?, type: Int): ActionMode? {
                    return delegate.onWindowStartingActionMode(callback, type)
                }
            }
            // The original callback is stored, not the wrapper, so disabling can put it back
            // directly.
            decorView?.setTag(id, callback)
        }
    } else {
        // Disabling when nothing was wrapped changes nothing.
        if (existing != null) {
            window?.callback = existing
            decorView?.setTag(id, null)
        }
    }
}

fun View.getFragmentActivity(): FragmentActivity? {
    val activity = getHostActivity()
    return activity as? FragmentActivity
}

fun View.getHostActivity(): Activity? {
    var context = context
    // Walks the baseContext chain of wrappers and returns the first Activity found; a chain that
    // ends in a non-wrapper context, such as the application's base, gives null.
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}

@SuppressLint("MissingPermission")
fun isNetworkConnected(): Boolean = try {
    val manager = AppUtils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    // This is false only when the manager and the active network info both exist and report not
    // connected; a missing manager or missing network info counts as connected.
    manager?.activeNetworkInfo?.isConnected != false
} catch (e: Exception) {
    // Debug builds rethrow the error; release builds assume a connection.
    if (AppUtils.isDebuggable()) throw e else true
}?: true

fun Activity.isActivityAlive(): Boolean = (!isFinishing && !isDestroyed)

/**
 * getApplicationInfo throws for an unknown package, and the catch maps that to null, so the
 * comparison gives false.
 */
fun isPackageInstalled(packageName: String): Boolean = try {
    AppUtils.getApp().packageManager.getApplicationInfo(packageName, 0)
}catch (e: Exception) {
    AppUtils.isDebuggable()
    null
} != null

fun getAppName(): String =
    AppUtils.getApp().applicationInfo.loadLabel(AppUtils.getApp().packageManager).toString()

/**
 * Reads this app's own package info.
 */
fun getVersionCode(): Int {
    val packageManager = AppUtils.getApp().getPackageManager()
    val packInfo = packageManager.getPackageInfo(AppUtils.getApp().getPackageName(), PackageManager.GET_CONFIGURATIONS)
    val version = packInfo.versionCode
    // From API 28 the long code is read and truncated to Int.
    return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
        packInfo.longVersionCode.toInt()
    } else {
        version
    }
}

/**
 * Runs block on the IO dispatcher and returns its result to the calling coroutine's context.
 */
suspend fun <T> withIoContext(block: suspend CoroutineScope.() -> T): T = withContext(
    Dispatchers.IO,
    block
)

fun Fragment.shouldShowAnyRationale(permissions: Array<out String>): Boolean {
    for (permission in permissions) {
        // Stops at the first permission that needs a rationale; an empty array gives false.
        if (shouldShowRequestPermissionRationale(permission)) return true
    }
    return false
}

fun startActivityForResultSafely(
    activity: FragmentActivity,
    intent: Intent,
    callback: (Int, Intent?) -> Unit
) {
    activity.obtainAssistFragment {
        // Each launch takes the next code from the counter, and the callback is stored under that
        // code before the activity starts.
        val requestCode = activityRequestCodes.getAndIncrement()
        activityResultCallbacks.put(requestCode, callback)
        try {
            startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            // A failed launch drops the callback and answers it as a cancelled screen.
            activityResultCallbacks.remove(requestCode)
            callback(Activity.RESULT_CANCELED, null)
            AppUtils.isDebuggable()
        }
    }
}

fun hasAllPermissions(permissions: Array<String>): Boolean {
    // An empty array gives true; any permission not granted gives false at once.
    for (permission in permissions) {
        if (PermissionChecker.checkSelfPermission(
                AppUtils.getApp(), permission
            ) != PackageManager.PERMISSION_GRANTED) return false
    }
    return true
}

fun Uri.isFileUri(): Boolean = scheme == ContentResolver.SCHEME_FILE

fun getScreenWidth(): Int = AppUtils.getApp().resources.displayMetrics.widthPixels


/**
 * No rounding is applied; 8dp at density 2.5 gives 20.0.
 */
fun dpToPxFloat(dp: Float): Float = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    dp,
    AppUtils.getApp().resources.displayMetrics
)

fun dpToPxRounded(dp: Int): Int {
    var valueFloat = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(),
        AppUtils.getApp().resources.displayMetrics
    )
    // Half is pushed away from zero before the fraction is dropped; e.g. 10dp at density 1.5 gives
    // 15.0, then 15.5, then 15.
    valueFloat += if(valueFloat > 0f) 0.5f else if(valueFloat < 0) -0.5f else 0f
    return valueFloat.toInt()
}

/**
 * Messages are joined as Arrays.toString renders them, for example "[a, 3]"; release builds log
 * nothing.
 */
fun logError(tag: String, vararg msg: Any?){
    if (!AppUtils.isDebuggable()) return
    val text = Arrays.toString(msg)
    Log.e(tag, text)
}

fun logDebug(tag: String, vararg msg: Any?){
    if (!AppUtils.isDebuggable()) return
    val text = Arrays.toString(msg)
    Log.d(tag, text)
}

/**
 * Debug builds rethrow open failures so they surface early; release builds return null.
 */
fun Uri.openInputStreamOrNull(): InputStream? = try {
    AppUtils.getApp().contentResolver.openInputStream(this)
} catch (e: Exception) {
    if (AppUtils.isDebuggable()) {
        throw e
    }
    null
}

fun createColorStateList(
    colors:IntArray,
    states:IntArray
): ColorStateList {
    // Each color pairs with the state at the same index; a size mismatch throws
    // IllegalArgumentException.
    require(colors.size == states.size) { "必须设置颜色值,且颜色和状态的数量必须对应" }
    val stateList: Array<IntArray?> = Array(colors.size){ intArrayOf() }
    val statesSize = states.size
    for(i in 0 until statesSize) {
        // Each state becomes its own one-element set, so states [A, B] become [[A], [B]].
        stateList[i] = intArrayOf(states[i])
    }
    return ColorStateList(stateList, colors)
}

fun showOperationFailureToast() {
    // Takes the same Looper check as showToast.
    showToast(R.string.operation_failure.getString())
}

fun Drawable.ensureBounds() {
    // Only drawables with empty bounds are sized, so bounds set earlier are kept.
    if (getBounds().isEmpty) {
        setBounds(0, 0, getIntrinsicWidth(), getIntrinsicHeight())
    }
}

fun Drawable.scaleDrawable(
    scale: Float): Drawable {
    // Changes this drawable's bounds and returns the same object; a 25px-wide drawable at scale
    // 1.5 gets width 37, since the fraction is dropped.
    setBounds(0, 0, (intrinsicWidth * scale).toInt(), (intrinsicHeight * scale).toInt())
    return this
}

fun createRoundedBackground(
    color: Int,
    cornerRadiusDp: Float): GradientDrawable
        = GradientDrawable().apply {
    setColor(color)
    // The radius is given in dp; 8dp at density 2 becomes 16px.
    cornerRadius = dpToPxFloat(cornerRadiusDp)
}

fun TextView.setCompoundDrawablesSafe(
    start: Drawable? = null,
    top: Drawable? = null,
    end: Drawable? = null,
    bottom: Drawable? = null
) {
    // setCompoundDrawablesRelative draws each drawable at its current bounds, so empty bounds are
    // first replaced with the intrinsic size.
    start?.ensureBounds()
    top?.ensureBounds()
    end?.ensureBounds()
    bottom?.ensureBounds()
    // Relative placement swaps start and end in right-to-left layouts.
    setCompoundDrawablesRelative(start, top, end, bottom)
}

fun createRippleDrawable(
    baseColor: Int,
    rippleColor: Int = baseColor.adjustAlpha(0.2f),
    maskColor: Int = rippleColor,
    mask: Drawable? = null
): Drawable {
    val states = intArrayOf(android.R.attr.state_pressed, 0)
    val colors = intArrayOf(
        rippleColor,
        baseColor
    )
    createColorStateList(
        colors,
        states
    )
    // Each drawable pairs the state and color at the same index; the pressed drawable uses
    // rippleColor, while the other uses baseColor.
    val colorDrawable = StateListDrawable()
    for (i in states.indices) {
        colorDrawable.addState(states.sliceArray(i .. i), ColorDrawable(colors[i]))
    }
    // maskColor tints the ripple itself, while the state list is the content drawn under it.
    return RippleDrawable(ColorStateList.valueOf(maskColor), colorDrawable, mask)
}

suspend fun Uri.deleteCompat(
    activity: FragmentActivity,
    callback: suspend (success: Boolean) -> Unit
){
    // Deletes through the app's content resolver with no selection, so the whole URI is targeted.
    fun Uri.delete(): Int {
        return AppUtils.getAppResolver().delete(this, null, null)
    }
    val success = suspendCancellableCoroutine<Boolean> { cont->
        try {
            if (this.isFileUri()) {
                cont.resume(this.toFile().delete())
                return@suspendCancellableCoroutine
            }
            // Any non-negative row count counts as success, so zero deleted rows still resumes
            // with true.
            val delete = delete() >= 0
            cont.resume(delete)
        } catch (e: Exception) {
            // Android 10+ asks the user to confirm deleting media owned by other apps
            if (Build.VERSION.SDK_INT >= 29 && e is RecoverableSecurityException) {
                // Launches the system confirmation intent; the retry lambda runs the same delete
                // again, and the continuation is handed over for that launch's result.
                activity.startIntentSenderSafely(
                    e.userAction.actionIntent.intentSender,
                    ActivityResultContinuation(cont) {
                        delete()
                    }
                )
            }else {
                // Other errors, or this exception below API 29, resume with false.
                cont.resume(false)
            }
        }
    }
    // The callback runs only after the coroutine resumes, whichever path produced the result.
    callback(success)
}

/**
 * The cast is unchecked, so block must accept (Int, Intent?) when it is invoked.
 */
@Suppress("UNCHECKED_CAST")
fun FragmentActivity.startIntentSenderSafely(intentSender: IntentSender, block: Function2<*, *, *>) =
    obtainAssistFragment { IntentSenderStarter(intentSender, block as (Int, Intent?) -> Unit).invoke(this) }

fun showToast(text: String, duration: Int = Toast.LENGTH_SHORT){
    // Toast.makeText needs a Looper on the calling thread; threads without one log the text and
    // show nothing.
    if(Looper.myLooper() == null){
        logError("Error", "调用toast($text)的线程没有Looper，已忽略该Toast")
        return
    }
    Toast.makeText(AppUtils.getApp(), text, duration).show()
}

fun showDelayedDialog(
    activity: FragmentActivity,
    cancelable : Boolean,
    delayMills : Long,
    loadingMessage: String,
    ioAction: suspend CoroutineScope.() -> Unit
) {
    val dialog = BlockingProgressDialog(activity, loadingMessage, cancelable)
    // The dialog is wrapped in a DelayedShow built from delayMills, and show and hide go through
    // that wrapper.
    val delayedShow = DelayedShow(dialog, delayMills, 0L, 4)
    // The action runs inside activity.launchTask.
    activity.launchTask {
        delayedShow.show()
        try { ioAction() }
        // Hiding happens however the action ends, an exception included.
        finally { delayedShow.hide() }
    }
}

fun View.setStatusBarPadding(){
    val res: Resources = AppUtils.getApp().getResources()
    // Reads the platform's status_bar_height dimension; an id of 0 means it was not found, and no
    // top padding is added.
    val resourceId = res.getIdentifier("status_bar_height", "dimen", "android")
    val statusBarHeight: Int = if(resourceId == 0) {
        0
    }else  {
        res.getDimensionPixelSize(resourceId)
    }
    // Replaces all four paddings, so any earlier left, right or bottom padding becomes 0.
    setPadding(0, statusBarHeight, 0, 0)
}

fun Activity.setTransparentStatusBar() {
    val w = window ?: return
    w.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    // The layout extends under the status bar, which is then painted transparent.
    w.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    w.statusBarColor = Color.TRANSPARENT
}

fun launchPlayStorePage(context: Context, packageName:String = context.packageName, referrer: String? = null) {
    // Without the Play Store package, the store's web page opens in any app that can browse it.
    if (!isPackageInstalled("com.android.vending")) {
        // Starts ACTION_VIEW intent with Play Store web url
        val url = StringBuilder().apply {
            append("https://play.google.com/store/apps/details?id=")
            append(packageName)
            if (!TextUtils.isEmpty(referrer)) {
                append("&referrer=")
                append(referrer)
            }
        }.toString()
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.data = Uri.parse(url)
            // NEW_TASK lets this start from a non-activity context, as the market path does.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
        }
        return
    }
    // With the Play Store installed, the market URI is sent explicitly to that package's activity.
    try {
        val url = StringBuilder().apply {
            append("market://details?id=")
            append(packageName)
            if (!TextUtils.isEmpty(referrer)) {
                append("&referrer=")
                append(referrer)
            }
        }.toString()
        val uri = Uri.parse(url)
        val marketIntent = Intent(Intent.ACTION_VIEW, uri)

        // Starts ACTION_VIEW intent only from Play Store
        val pm = context.packageManager
        // Lists every activity able to handle the market URI, then chooses only one owned by the
        // Play Store package.
        val activities = pm.queryIntentActivities(marketIntent, 0)
        for (i in activities.indices) {
            val info = activities[i]
            if (info.activityInfo.packageName == "com.android.vending") {
                marketIntent.component = ComponentName("com.android.vending", info.activityInfo.name)
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // If no matching activity is found, the loop ends and nothing is launched.
                context.startActivity(marketIntent)
                return
            }
        }
    } catch (e: Exception) {
        AppUtils.isDebuggable()
    }
}

/** A pixel size as whole pixels, e.g. 319.6 gives "320". */
fun formatValue(value: Float): String = Math.round(value).toString()

/** Styles the first occurrence of [part] in [text]. */
fun richText(text: String, part: String, decor: (SpanTextBuilder.SpanRange) -> Unit): SpanTextBuilder =
    SpanTextBuilder(text, null).decorate(part, decor)

/** An app string with its format arguments. */
fun getString(id: Int, vararg args: Any?): String = AppUtils.getApp().getString(id, *args)
