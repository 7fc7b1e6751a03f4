/*
 * Reports whether the GIF output folder holds any entry, and when it does, shows a hint popup
 * anchored to the captured view. If the view is not attached or still awaits layout, showing is
 * deferred to OutputHintPopupListener, which builds the same popup after the next layout. The
 * Boolean result is returned in both cases, before any deferred popup appears.
 */
package app.editor.main;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.content.ContextCompat;

import com.mimevan.gif.R;

import app.base.AppUtils;
import app.base.BaseApp;
import app.extensions.ExtensionsKt;
import com.mimevan.editor.gif.output.GifStorage;
import app.gif.widget.HintTextView;
import app.rating.CoroutineUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.io.File;
import java.util.WeakHashMap;

public final class HasOutputFilesCheck extends Lambda implements kotlin.jvm.functions.Function0 {
    public final /* synthetic */ View $view;

    public HasOutputFilesCheck(View view) {
        super(0);
        this.$view = view;
    }

    @Override
    public Object invoke() {
        File file = GifStorage.gifDir;
        boolean hasFiles;
        // A missing folder, a plain file, or a null from listFiles all count as no files;
        // subfolders count as entries.
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            hasFiles = listFiles != null && listFiles.length != 0;
        } else {
            hasFiles = false;
        }
        View view = this.$view;
        if (hasFiles) {
            // The popup shows at once only when the anchor is attached and not waiting for layout.
            if (ViewCompat.isAttachedToWindow(view) && !view.isLayoutRequested()) {
                Context context = view.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                TextView hintTextView = new HintTextView(context, null, view);
                hintTextView.setText(CoroutineUtils.getString(R.string.hint_output));
                BaseApp app = AppUtils.getApp();
                hintTextView.setTextColor(ContextCompat.getColor(app, R.color.colorPrimaryDark));
                hintTextView.setTextSize(14.0f);
                hintTextView.setElevation(ExtensionsKt.dpToPxFloat(6.0f));
                // The popup is half the screen width and as tall as its text.
                int width = ExtensionsKt.getScreenWidth() / 2;
                PopupWindow popupWindow = new PopupWindow(hintTextView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setAnimationStyle(android.R.style.Animation);
                try {
                    // An offset of -12 dp raises the popup over the anchor's bottom edge;
                    // exceptions are swallowed unless the app is debuggable.
                    popupWindow.showAsDropDown(view, 0, -ExtensionsKt.dpToPxRounded(12), Gravity.BOTTOM | Gravity.START);
                } catch (Exception e2) {
                    if (AppUtils.isDebuggable()) {
                        throw e2;
                    }
                }
            } else {
                // show the hint once the view has been laid out
                view.addOnLayoutChangeListener(new OutputHintPopupListener(view));
            }
        }
        // The result is boxed because Function0 returns Object.
        return Boolean.valueOf(hasFiles);
    }

}
