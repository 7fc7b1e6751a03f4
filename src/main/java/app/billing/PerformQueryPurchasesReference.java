/*
 * Kotlin function-reference object bound to a Billing instance; invoking it with a continuation
 * runs Billing's purchase query on that instance.
 */
package app.billing;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class PerformQueryPurchasesReference extends FunctionReferenceImpl implements Function1 {
    public PerformQueryPurchasesReference(Object data) {
        // Records arity 1, the bound receiver and the referenced method's name and JVM signature.
        super(1, data, Billing.class, "performQueryPurchases", "performQueryPurchases(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);
    }

    @Override
    public Object invoke(Object continuation) {
        return Billing.queryPurchases((Billing) this.receiver, (Continuation) continuation);
    }
}
