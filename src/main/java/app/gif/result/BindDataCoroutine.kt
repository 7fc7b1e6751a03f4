/*
 * Decodes the picked item as an animated GIF off the main thread and shows it in the photo view,
 * or shows a failure toast and closes the screen if decoding fails. It then fills in the size text
 * and makes the title and info texts open the item's menu action. That action runs directly for
 * VIP users or when no matching interstitial key exists; otherwise it goes through a loading
 * dialog to ResultInterstitialCoroutine.
 */
package app.gif.result

import ads.remote.config.RemoteAdLoader
import android.view.View
import app.ads.ResultInterstitialCoroutine
import app.ads.ResultInterstitialConfig
import app.base.AppUtils
import app.billing.Billing
import app.extensions.showDelayedDialog
import app.extensions.showOperationFailureToast
import app.extensions.withIoContext
import app.gif.binding.ResultBinding
import app.gif.picker.ui.MediaEntity
import app.gif.picker.ui.PickerMediaKt
import app.rating.CoroutineUtils
import com.mimevan.editor.gif.result.ResultActivity
import com.mimevan.gif.R
import pl.droidsonroids.gif.GifDrawable

suspend fun ResultActivity.bindData(binding: ResultBinding, item: MediaEntity, activity: ResultActivity) {
    val drawable = withIoContext {
        try {
            GifDrawable(contentResolver, item.uri)
        } catch (e: Exception) {
            // Debuggable builds rethrow the decode error so it surfaces; other builds turn it into
            // null and take the failure path below.
            if (AppUtils.isDebuggable()) throw e
            null
        }
    }
    if (drawable == null) {
        showOperationFailureToast()
        finish()
        return
    }
    val photoView = binding.photoView
    photoView.setImageDrawable(drawable)
    val w = drawable.intrinsicWidth
    val h = drawable.intrinsicHeight
    // If getSizeText returned "1.2 MB" for a 320 by 240 GIF, the text reads "1.2 MB  320*240",
    // with two spaces.
    val size = PickerMediaKt.getSizeText(item) + "  " + w + "*" + h
    binding.sizeText.text = size
    // One listener serves both texts; the tapped view goes into ResultMenuAction.
    val menuClick = View.OnClickListener { v ->
        val menuAction = ResultMenuAction(v, item, activity)
        if (Billing.isVip() || !RemoteAdLoader.hasMatchingKey(ResultInterstitialConfig.resultInterstitialConfig)) {
            menuAction.invoke()
        } else {
            showDelayedDialog(activity, false, 0L, CoroutineUtils.getString(R.string.load_ads), { ResultInterstitialCoroutine(menuAction).show() })
        }
    }
    binding.infoText.setOnClickListener(menuClick)
    binding.titleText.setOnClickListener(menuClick)
}
