package app.editor.main

import app.billing.Billing
import app.billing.PerformQueryPurchasesReference

class BindDataJob {

    /**
     * Each call runs one purchase query through Billing and suspends until that operation returns.
     */
    suspend operator fun invoke() {
        Billing.performOperation(PerformQueryPurchasesReference(Billing))
    }

}
