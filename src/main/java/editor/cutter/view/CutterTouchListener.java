/*
 * Handles touches on the cutter view. It manages parent interception and drag state around each
 * gesture, then passes every event to the gesture detector and returns that detector's result.
 */
package editor.cutter.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.mimevan.editor.gif.video.cutter.CutterView;

public final class CutterTouchListener implements View.OnTouchListener {
    public final CutterView cutterView;
    public final CutterView.DragGestureListener gestureHandler;
    public final GestureDetector gestureDetector;

    public CutterTouchListener(
            CutterView cutterView,
            CutterView.DragGestureListener gestureHandler,
            GestureDetector gestureDetector) {
        this.cutterView = cutterView;
        this.gestureHandler = gestureHandler;
        this.gestureDetector = gestureDetector;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps the parent from taking over the gesture, so a scrolling container does not
                // steal a handle drag.
                cutterView.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // On release or cancel the drag ends: no endpoint stays active, the view redraws
                // without touch state, and the parent may intercept again.
                cutterView.setTouchedScreen(false);
                if (gestureHandler.activeEndpoint != null) {
                    gestureHandler.activeEndpoint = null;
                }
                cutterView.invalidate();
                cutterView.getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return gestureDetector.onTouchEvent(event);
    }
}
