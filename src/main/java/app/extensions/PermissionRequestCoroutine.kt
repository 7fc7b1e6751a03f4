package app.extensions

import android.app.Dialog
import app.rating.obtainAssistFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Requests the permissions through the activity's AssistFragment, waits for the answer
 * (0 granted, -1 denied with a rationale, -2 denied without one) and hands it to the callback.
 */
class PermissionRequestCoroutine(
    private val rationaleDialog: Lazy<Dialog>?,
    private val permissions: Array<String>,
    private val callback: PermissionDialogHandler
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the requester reports a code; if none ever comes, only cancelling the
        // caller's scope ends the wait.
        val result = suspendCancellableCoroutine<Int> { cont ->
            callback.`$this_requestAllPermissions`.obtainAssistFragment {
                // The continuation may be resumed only once; a second code would throw
                // IllegalStateException.
                PermissionRequester(rationaleDialog, permissions) { code: Int -> cont.resume(code); Unit }.invoke(this)
            }
        }
        // The callback runs once, after the wait ends.
        callback.invoke(result)
    }
}
