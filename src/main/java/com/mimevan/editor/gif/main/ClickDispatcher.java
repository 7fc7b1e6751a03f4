/*
 * Turns a tap on one of the main screen's conversion buttons into a navigation action, once the
 * permission request in MainActivity.onClick hands control back. invoke matches the clicked view's
 * id against three button ids. On a match it builds an ActivityNavigation.OpenActivity carrying a
 * picker class and a Bundle that names the editor to open next, then logs an analytics event and
 * dispatches the action to MainActivity's view model. Any other id, or a null view, produces no
 * action, no log and no dispatch.
 */
package com.mimevan.editor.gif.main;

import android.view.View;

import androidx.core.os.BundleKt;

import app.base.AppUtils;
import app.editor.main.ActivityNavigation;

import com.mimevan.editor.gif.gifeditor.GifEditorActivity;
import com.mimevan.editor.gif.image.ImageEditorActivity;
import com.mimevan.editor.gif.image.ImagesPickerActivity;
import com.mimevan.editor.gif.picker.PickerActivity;
import com.mimevan.editor.gif.video.Mp4EditorActivity;
import com.mimevan.gif.R;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class ClickDispatcher extends Lambda implements Function0 {
    public final View view;
    public final MainActivity activity;

    public ClickDispatcher(View view, MainActivity mainActivity) {
        super(0);
        this.view = view;
        this.activity = mainActivity;
    }

    @Override
    public Unit invoke() {
        Integer num;
        ActivityNavigation.OpenActivity openActivity;
        View view = this.view;
        Object tag = null;
        // A null view leaves num null, so none of the id checks below match and the method returns
        // without dispatching anything.
        if (view != null) {
            num = Integer.valueOf(view.getId());
        } else {
            num = null;
        }
        if (num != null && num.intValue() == R.id.compress_gif) {
            MainActivity mainActivity = this.activity;
            KClass pickerClass = Reflection.getOrCreateKotlinClass(PickerActivity.class);
            String name = GifEditorActivity.class.getName();
            // Compress opens PickerActivity with key_data set to GifEditorActivity's class name
            // and key_type 0; the video2gif branch below differs only in using Mp4EditorActivity
            // and key_type 1.
            openActivity = new ActivityNavigation.OpenActivity(mainActivity, pickerClass, BundleKt.bundleOf(new Pair<>("key_data", name), new Pair<>("key_type", 0)));
        } else if (num != null && num.intValue() == R.id.video2gif) {
            MainActivity mainActivity = this.activity;
            KClass pickerClass = Reflection.getOrCreateKotlinClass(PickerActivity.class);
            String name = Mp4EditorActivity.class.getName();
            openActivity = new ActivityNavigation.OpenActivity(mainActivity, pickerClass, BundleKt.bundleOf(new Pair<>("key_data", name), new Pair<>("key_type", 1)));
        } else {
            if (num != null && num.intValue() == R.id.image2gif) {
                MainActivity mainActivity = this.activity;
                KClass pickerClass = Reflection.getOrCreateKotlinClass(ImagesPickerActivity.class);
                // Image-to-GIF asks ImagesPickerActivity for at least two images, with
                // Integer.MAX_VALUE standing for no practical upper limit.
                Integer minCount = 2;
                Integer maxCount = Integer.MAX_VALUE;
                String name = ImageEditorActivity.class.getName();
                openActivity = new ActivityNavigation.OpenActivity(mainActivity, pickerClass, BundleKt.bundleOf(new Pair<>("key_min_count", minCount), new Pair<>("key_max_count", maxCount), new Pair<>("key_data", name)));
            } else {
                // Other ids fall through here, such as camera2gif, which has its own listener in
                // MainActivity.
                openActivity = null;
            }
        }
        if (openActivity != null) {
            MainActivity mainActivity = this.activity;
            StringBuilder message = new StringBuilder("Click_Main_");
            View view2 = this.view;
            if (view2 != null) {
                tag = view2.getTag();
            }
            // The event name is "Click_Main_" plus the view's tag, so a tag "gif" yields
            // "Click_Main_gif"; a null tag is appended as the text "null".
            message.append(tag);
            AppUtils.logEvent(message.toString());
            // The view model is reached through MainActivity's static accessor, which creates it
            // on first use.
            MainActivity.getViewModel(mainActivity).dispatch(openActivity);
        }
        return Unit.INSTANCE;
    }
}
