/*
 * Handles picking a maximum video frame count in settings. It maps the chosen index to a value
 * from SettingsActivity.frameCounts, shows it in the row's TextView through bindFrameCount and
 * saves it in the maxVideoFrameCount preference. The activity argument passed in is unused; the
 * captured SettingsActivity supplies the label and binding.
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

// 最大帧数选择事件
public final class FrameCountBinder extends Lambda<Unit> implements Function2<FragmentActivity, Integer, Unit> {

    public final View view;
    public final SettingsActivity activity;

    public FrameCountBinder(View view, SettingsActivity activity) {
        // Arity 2, matching Function2.
        super(2);
        this.view = view;
        this.activity = activity;
    }

    @Override
    public Unit invoke(FragmentActivity activity, Integer checkedIndex) {
        int checkedIndex2 = checkedIndex.intValue();
        Intrinsics.checkNotNullParameter(activity, "<anonymous parameter 0>");
        // The index must lie within frameCounts; otherwise this throws before the label or
        // preference changes.
        int frameCount = SettingsActivity.frameCounts[checkedIndex2];
        View view = this.view;
        // If the view is not a TextView the label is left alone, but the value is still saved.
        TextView textView = view instanceof TextView ? (TextView) view : null;
        if (textView != null) {
            SettingsActivity settingsActivity = this.activity;
            String string = settingsActivity.getString(R.string.max_video_frame_count);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.max_video_frame_count)");
            settingsActivity.bindFrameCount(textView, string, frameCount);
        }
        // properties[1] is the maxVideoFrameCount reference in SettingsDefaults; index 0 would
        // describe maxFrameSize instead.
        SettingsDefaults.maxVideoFrameCount.setValue(SettingsDefaults.properties[1], Integer.valueOf(frameCount));
        return Unit.INSTANCE;
    }
}
