/*
 * Handles picking a maximum frame size in settings. It maps the chosen index to a value from
 * SettingsActivity.frameSizes, shows it in the row's TextView through bindFrameSize and saves it
 * in the maxFrameSize preference. The activity argument passed in is unused; the captured
 * SettingsActivity is used instead.
 */
package app.settings.frame;

import android.view.View;
import android.widget.TextView;

import com.mimevan.editor.gif.settings.SettingsActivity;
import com.mimevan.gif.R;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// 最大帧尺寸选择事件
public final class FrameSizeBinder extends Lambda<Unit> implements Function2<FragmentActivity, Integer, Unit> {

    public final View view;
    public final SettingsActivity activity;

    public FrameSizeBinder(View view, SettingsActivity settingsActivity) {
        // Arity 2, matching Function2.
        super(2);
        this.view = view;
        this.activity = settingsActivity;
    }

    @Override
    public Unit invoke(FragmentActivity activity, Integer checkedIndex) {
        int checkedIndex2 = checkedIndex.intValue();
        Intrinsics.checkNotNullParameter(activity, "<anonymous parameter 0>");
        // The index must lie within frameSizes; otherwise this throws before anything is updated.
        int frameSizeValue = SettingsActivity.frameSizes[checkedIndex2];
        View view = this.view;
        // A view that is not a TextView skips the label update, but the value is still saved.
        TextView textView = view instanceof TextView ? (TextView) view : null;
        // 设置下拉值
        if (textView != null) {
            SettingsActivity settingsActivity = this.activity;
            String string = settingsActivity.getString(R.string.max_frame_size);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.max_frame_size)");
            settingsActivity.bindFrameSize(textView, string, frameSizeValue);
        }
        // properties[0] is the maxFrameSize reference in SettingsDefaults; using index 1 would
        // pair this value with the frame-count property.
        SettingsDefaults.maxFrameSize.setValue(SettingsDefaults.properties[0], Integer.valueOf(frameSizeValue));
        return Unit.INSTANCE;
    }
}
