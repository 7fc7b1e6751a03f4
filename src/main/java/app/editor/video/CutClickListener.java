/*
 * Starts a cut of the selected range when the cut control is clicked. It first unchecks the
 * player's switch, then reads the cutter view's selection. A missing or out-of-range selection
 * shows the failure toast. A valid one launches a BindDataJob in the activity view model's scope,
 * passing the activity, the media entity and the start and end timestamps.
 */
package app.editor.video;

import android.view.View;

import com.mimevan.editor.gif.video.Mp4EditorActivity;
import com.mimevan.editor.gif.video.SimplePlayer;

import app.extensions.ExtensionsKt;
import app.gif.binding.CutterBinding;
import app.gif.picker.ui.MediaEntity;
import app.rating.CoroutineUtils;

import editor.cutter.view.CutterSegment;

public final class CutClickListener implements View.OnClickListener {
    public final SimplePlayer player;
    public final CutterBinding binding;
    public final Mp4EditorActivity activity;
    public final MediaEntity entity;

    public CutClickListener(SimplePlayer simplePlayer, CutterBinding cutterBinding, Mp4EditorActivity mp4EditorActivity, MediaEntity mediaEntity) {
        this.player = simplePlayer;
        this.binding = cutterBinding;
        this.activity = mp4EditorActivity;
        this.entity = mediaEntity;
    }

    @Override
    public final void onClick(View it) {
        this.player.switcher.setChecked(false);
        CutterSegment segment = this.binding.cutterView.selection;
        // Stays null unless the selection passes the range check, so null is the one signal for
        // the failure toast.
        kotlin.Pair segmentPoint = null;
        if (segment != null) {
            long start = segment.startEndpoint.getTimestamp();
            long end = segment.endEndpoint.getTimestamp();
            // only a non-empty range within the duration can be cut
            if (start >= 0L && end <= segment.duration && end > start) {
                // For example, duration 10000 with start 2000 and end 5000 gives (2000, 5000),
                // while start 5000 and end 5000 fails end > start.
                segmentPoint = new kotlin.Pair<>(start, end);
            }
        }
        if (segmentPoint == null)
            ExtensionsKt.showOperationFailureToast();
        else
            CoroutineUtils.launch(
                    androidx.lifecycle.ViewModelKt.getViewModelScope(this.activity.getViewModel()),
                    new BindDataJob(
                            activity,
                            entity,
                            ((Number) segmentPoint.getFirst()).longValue(),
                            ((Number) segmentPoint.getSecond()).longValue(),
                            null
                    ));
    }
}
