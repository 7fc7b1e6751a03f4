/*
 * Continuation state for Billing's suspending purchase query. It keeps the resume label, the
 * resumed result and two temporaries across suspension points, and on resume it calls
 * Billing.queryPurchases again with itself.
 */
package app.billing;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.library.billing.Billing", f = "Billing.kt", l = {298, 299}, m = "performQueryPurchases")
public final class PerformQueryPurchasesContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final Billing billing;
    public Object tempList;
    public Object tempResult;

    public PerformQueryPurchasesContinuation(Billing overall, Continuation<? super PerformQueryPurchasesContinuation> continuation) {
        super((Continuation) continuation);
        this.billing = overall;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks a resume, so the re-entered query continues from the
        // saved label on this object instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return Billing.queryPurchases(this.billing, this);
    }
}
