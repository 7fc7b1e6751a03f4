/*
 * Headless fragment that turns permission and activity results into callbacks keyed by request
 * code. Callers take a code from one of the two counters, both starting at 100, and register a
 * callback under it in the matching SparseArray. They then start the request. The result method
 * looks the callback up, invokes it once and removes it. Results with no registered callback are
 * dropped.
 */
package app.extensions;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import java.util.concurrent.atomic.AtomicInteger;

public final class AssistFragment extends Fragment {
    public final AtomicInteger permissionRequestCodes;
    public final SparseArray<kotlin.jvm.functions.Function1<Integer, kotlin.Unit>> permissionCallbacks;
    public final AtomicInteger activityRequestCodes;
    public final SparseArray<kotlin.jvm.functions.Function2<Integer, Intent, kotlin.Unit>> activityResultCallbacks;

    public AssistFragment() {
        permissionRequestCodes = new AtomicInteger(100);
        permissionCallbacks = new SparseArray<>();
        activityRequestCodes = new AtomicInteger(100);
        activityResultCallbacks = new SparseArray<>();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Object callback = activityResultCallbacks.get(requestCode);
        if (callback != null) {
            ((kotlin.jvm.functions.Function2) callback).invoke(resultCode, data);
            activityResultCallbacks.remove(requestCode);
        }
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        // Retaining the instance keeps the counters and callback maps across configuration
        // changes, so a result arriving after a recreation still finds its callback.
        setRetainInstance(true);
    }

    public void onDestroy() {
        // Callbacks still pending at destroy are discarded and never invoked.
        permissionCallbacks.clear();
        activityResultCallbacks.clear();
        super.onDestroy();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 0 when everything was granted, otherwise -1 or -2 depending on the rationale check
        int result = grantResults.length == 0 ? -1 : 0;
        boolean allGranted = true;
        int index = 0;
        // An empty grantResults array means the request was interrupted, so nothing was granted: -1.
        int length = grantResults.length;
        // Stops at the first entry that is not 0 (PERMISSION_GRANTED).
        while (true) {
            if (index >= length) {
                break;
            } else if (grantResults[index] != 0) {
                allGranted = false;
                break;
            } else {
                index += 1;
            }
        }
        if (!allGranted) {
            // At least one denial: -1 if a rationale would be shown for any requested permission,
            // -2 if none would.
            if (ExtensionsKt.shouldShowAnyRationale(this, permissions)) {
                result = -1;
            } else {
                result = -2;
            }
        }
        Object callback = permissionCallbacks.get(requestCode);
        if (callback != null) {
            ((kotlin.jvm.functions.Function1) callback).invoke(result);
            permissionCallbacks.remove(requestCode);
        }
    }
}
