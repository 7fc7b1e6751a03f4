/*
 * Shows the output hint popup once, after the anchor view's next layout. It first unregisters
 * itself, then builds a half-screen-wide HintTextView popup and drops it down over the anchor's
 * bottom edge. This is the deferred path taken when the anchor was not ready at the moment the
 * hint was requested.
 */
package app.editor.main;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mimevan.gif.R;

import app.base.AppUtils;
import app.base.BaseApp;
import app.extensions.ExtensionsKt;
import app.gif.widget.HintTextView;
import app.rating.CoroutineUtils;

import kotlin.jvm.internal.Intrinsics;

public final class OutputHintPopupListener implements View.OnLayoutChangeListener {
    public final /* synthetic */ View $this_showOutputHintPopup;

    public OutputHintPopupListener(View view) {
        this.$this_showOutputHintPopup = view;
    }

    @Override
    public void onLayoutChange(View it, int i2, int i3, int i4, int i5, int i6, int i7, int i8, int i9) {
        Intrinsics.checkNotNullParameter(it, "view");
        // Removing the listener first keeps later layout passes from opening more popups, even if
        // building or showing this one throws.
        it.removeOnLayoutChangeListener(this);
        Context context = this.$this_showOutputHintPopup.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        // The popup anchors on the view captured at construction, not on the it parameter, so both
        // are expected to be the same view.
        View anchor = this.$this_showOutputHintPopup;
        TextView hintTextView = new HintTextView(context, null, anchor);
        hintTextView.setText(CoroutineUtils.getString(R.string.hint_output));
        BaseApp app = AppUtils.getApp();
        hintTextView.setTextColor(androidx.core.content.ContextCompat.getColor(app, R.color.colorPrimaryDark));
        hintTextView.setTextSize(14.0f);
        hintTextView.setElevation(ExtensionsKt.dpToPxFloat(6.0f));
        // The width is half the screen, for example 540 px on a 1080 px wide screen; the height
        // wraps the text.
        int width = ExtensionsKt.getScreenWidth() / 2;
        PopupWindow popupWindow = new PopupWindow(hintTextView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(android.R.style.Animation);
        try {
            // Opens 12 dp up from the anchor's bottom edge; a failure is rethrown only in debuggable
            // builds.
            popupWindow.showAsDropDown(anchor, 0, -ExtensionsKt.dpToPxRounded(12), Gravity.BOTTOM | Gravity.START);
        } catch (Exception e2) {
            if (AppUtils.isDebuggable()) {
                throw e2;
            }
        }
    }

}
