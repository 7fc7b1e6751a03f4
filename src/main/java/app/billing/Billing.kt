package app.billing

import app.base.AppUtils
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.mimevan.gif.R
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume

/**
 * The app's Play Billing object: one client, the owned purchases (VIP means an owned purchase
 * exists) and the product details. The product ids are in R.array.billing_products.
 */
object Billing {
    interface VipListener {
        fun onVipChanged(isVip: Boolean)
    }

    /**
     * Copy-on-write lets a listener remove itself while onVipChanged is being delivered.
     */
    @JvmField
    val vipListeners: MutableList<VipListener> = CopyOnWriteArrayList()

    @JvmField
    var purchases: List<Purchase> = emptyList()

    /**
     * Insertion order follows the order in which product types first appear in the resource array.
     */
    @JvmField
    val productDetailsSet: MutableSet<ProductDetails> = LinkedHashSet()

    /** The screen that started a purchase flow hears its result; cleared when it is destroyed. */
    @JvmField
    var delegate: PurchasesUpdatedListener? = null

    private val purchasesUpdatedListener = PurchasesUpdatedListener { result, list ->
        if (result.responseCode == BillingClient.BillingResponseCode.OK && list != null) {
            // distinctBy keeps the first copy per token, so a purchase already held is not
            // replaced by the new copy.
            updatePurchases((purchases + list).distinctBy { it.purchaseToken })
            // acknowledge skips pending and already acknowledged entries.
            list.forEach(::acknowledge)
        }
        // The delegate hears every update, errors and cancellations included, after purchases have
        // been merged.
        delegate?.onPurchasesUpdated(result, list)
    }

    @JvmField
    val billingClient: BillingClient = BillingClient.newBuilder(AppUtils.getApp())
        .setListener(purchasesUpdatedListener).enablePendingPurchases().build()

    /**
     * A pending purchase does not count. Only the PURCHASED state grants VIP.
     */
    fun isVip(): Boolean = purchases.any { it.purchaseState == Purchase.PurchaseState.PURCHASED }

    /** Connects the client when it is not ready, then runs [block] (a suspend body taking its continuation). */
    suspend fun performOperation(block: (Continuation<Any?>) -> Any?): Any? {
        ensureConnected()
        // block either returns its value at once or returns COROUTINE_SUSPENDED and resumes the
        // continuation later.
        return suspendCoroutineUninterceptedOrReturn { block(it) }
    }

    /** Java form of [performQueryPurchases], for the function reference that BindDataJob passes. */
    @JvmStatic
    fun queryPurchases(billing: Billing, continuation: Continuation<Any?>): Any? =
        billing::performQueryPurchases.startCoroutineUninterceptedOrReturn(continuation)

    /** Keeps the owned purchases of both types, acknowledges new ones and loads their product details. */
    suspend fun performQueryPurchases() {
        // If either query fails, the whole refresh is dropped and the previous purchases stay, so
        // one failed type cannot clear VIP.
        val inapp = queryPurchasesOf(BillingClient.ProductType.INAPP) ?: return
        val subs = queryPurchasesOf(BillingClient.ProductType.SUBS) ?: return
        updatePurchases(inapp + subs)
        purchases.forEach(::acknowledge)
        // Product details are fetched only when something is owned.
        if (purchases.isNotEmpty()) loadProductDetails()
    }

    /** Loads the details of the products in R.array.billing_products and hands them to [cb]. */
    suspend fun queryProductDetails(cb: (Set<ProductDetails>) -> Unit) {
        ensureConnected()
        loadProductDetails()
        // A copy is passed so that a later reload does not change the set cb holds.
        cb(productDetailsSet.toSet())
    }

    private suspend fun loadProductDetails() {
        // Each entry is "type:productId"; one query per product type.
        val byType = AppUtils.getApp().resources.getStringArray(R.array.billing_products)
            .groupBy({ it.substringBefore(':') }, { it.substringAfter(':') })
        val found = ArrayList<ProductDetails>()
        for ((type, ids) in byType) {
            val params = QueryProductDetailsParams.newBuilder().setProductList(ids.map {
                QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(type).build()
            }).build()
            // The billing result is ignored. Whatever list the callback gives for this type is
            // added.
            found += suspendCancellableCoroutine<List<ProductDetails>> { cont ->
                billingClient.queryProductDetailsAsync(params) { _, list -> cont.resume(list) }
            }
        }
        // The set is replaced only after every type has answered, so a cancelled query leaves the
        // old details in place.
        productDetailsSet.clear()
        productDetailsSet.addAll(found)
    }

    private suspend fun ensureConnected() {
        if (billingClient.isReady) return
        // Both setup-finished and disconnection resume the wait, so callers continue even when the
        // connection failed. isActive prevents a second resume.
        suspendCancellableCoroutine<Unit> { cont ->
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (cont.isActive) cont.resume(Unit)
                }

                override fun onBillingServiceDisconnected() {
                    if (cont.isActive) cont.resume(Unit)
                }
            })
        }
    }

    /** The owned purchases of one type, or null when the store did not answer. */
    private suspend fun queryPurchasesOf(type: String): List<Purchase>? =
        suspendCancellableCoroutine { cont ->
            billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(type).build()) { result, list ->
                cont.resume(if (result.responseCode == BillingClient.BillingResponseCode.OK) list else null)
            }
        }

    /**
     * Listeners hear only a change in VIP state, not every change to the list.
     */
    private fun updatePurchases(owned: List<Purchase>) {
        val wasVip = isVip()
        purchases = owned
        val vip = isVip()
        if (vip != wasVip) vipListeners.forEach { it.onVipChanged(vip) }
    }

    private fun acknowledge(purchase: Purchase) {
        // Pending and already acknowledged purchases are skipped. The result goes only to the
        // logger.
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED || purchase.isAcknowledged) return
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        billingClient.acknowledgePurchase(params) { PurchaseResultLogger(purchase).logPurchaseResult(it) }
    }
}
