/*
 * Consumes a touch down (action 0, ACTION_DOWN) while config is unlocked. If dragEnabled, it also
 * passes the ViewHolder stored in the view's tag to config.itemTouchHelper's s. Other events are
 * not consumed.
 */
package app.touch

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mimevan.gif.R

internal class DragTouchListener(private val config: TouchConfig) : View.OnTouchListener {
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        if (motionEvent.action == 0 && !config.locked) {
            if (config.dragEnabled) {
                config.itemTouchHelper.s(
                    view.getTag(R.id.BaseQuickAdapter_viewholder_support) as RecyclerView.ViewHolder
                )
            }
            return true
        }
        return false
    }
}
