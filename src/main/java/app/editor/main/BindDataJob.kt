/*
 * A coroutine body that asks Billing to run a purchases query when invoked; the constructor's
 * continuation argument is ignored.
 */
package app.editor.main

import app.billing.Billing
import app.billing.PerformQueryPurchasesReference
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class BindDataJob(@Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        Billing.performOperation(PerformQueryPurchasesReference(Billing))
    }

}
