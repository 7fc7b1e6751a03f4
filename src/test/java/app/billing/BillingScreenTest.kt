/*
 * Drives the billing screen and the Billing object against StandInStore, which each test fills
 * with product and purchase JSON before it opens the screen or runs a purchase query. The @Before
 * step resets the Billing object's shared state, so each test starts with no purchases, products
 * or listeners. openScreen builds the activity and idles the main looper so that work posted at
 * start-up has run before views are read. queryPurchases runs the query from a separate activity's
 * lifecycle scope, then idles the looper.
 */
package app.billing

import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.StandInStore
import com.library.billing.BillingActivity
import com.library.billing.BillingDetailsActivity
import com.mimevan.gif.R
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The billing screen as the toolbar's remove-ads icon opens it, against the unpaid stand-in store. */
@RunWith(RobolectricTestRunner::class)
class BillingScreenTest {
    /**
     * A one-time ("inapp") product with a single formatted price; the test expects its card to
     * read "Lifelong - $4.99".
     */
    private val lifelong = """{"productId":"remove_ads_forever","type":"inapp",
        "oneTimePurchaseOfferDetails":{"formattedPrice":"$4.99","offerIdToken":"offer-inapp"}}"""
    /**
     * A subscription whose one offer has a single pricing phase of $0.99 per month (P1M is an ISO
     * 8601 period); the test expects the card "One month - $0.99".
     */
    private val monthly = """{"productId":"remove_ads_monthly","type":"subs","subscriptionOfferDetails":[
        {"offerIdToken":"offer-month","pricingPhases":[{"formattedPrice":"$0.99","billingPeriod":"P1M"}]}]}"""
    /**
     * An owned purchase of the lifelong product. Other tests make variants from it by swapping
     * text: purchaseState 4 for a pending purchase, or a second token for a separate purchase.
     */
    private val owned = """{"orderId":"GPA.1234-5678","productId":"remove_ads_forever",
        "purchaseTime":1700000000000,"purchaseState":0,"purchaseToken":"token-1","acknowledged":false}"""

    @Before
    fun emptyStore() {
        // Billing keeps its purchases, product details, listeners and delegate between tests, so
        // each is cleared here. Otherwise a purchase from one test would still make VIP in the
        // next.
        StandInStore.clear()
        Billing.purchases = emptyList()
        Billing.productDetailsSet.clear()
        Billing.vipListeners.clear()
        Billing.delegate = null
    }

    /**
     * The intent names the package explicitly and passes key_style 1. setup runs create, start and
     * resume, and the idle lets anything posted during start-up run before the caller looks at
     * views.
     */
    private fun openScreen() = Robolectric.buildActivity(BillingActivity::class.java,
        Intent().setClassName("com.mimevan.editor.gif", BillingActivity::class.java.name).putExtra("key_style", 1))
        .setup().get().also { shadowOf(getMainLooper()).idle() }

    private fun queryPurchases() {
        // Any lifecycle owner works as the host. performOperation runs in its scope, and the idle
        // below lets that coroutine go forward on the main thread.
        val host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        host.lifecycleScope.launch { Billing.performOperation(PerformQueryPurchasesReference(Billing)) }
        shadowOf(getMainLooper()).idle()
    }

    /**
     * Reads the text of the given view id from each attached child, in layout order. Only children
     * that are laid out are counted, so this relies on the few cards fitting the screen.
     */
    private fun RecyclerView.texts(id: Int) = (0 until childCount).map { getChildAt(it).requireViewById<TextView>(id).text.toString() }

    @Test
    fun noProductsShowsTheEmptyMessage() {
        val screen = openScreen()
        val empty = screen.requireViewById<TextView>(R.id.empty_or_vip)
        assertEquals(View.VISIBLE, empty.visibility)
        assertEquals(screen.getString(R.string.sku_details_empty), empty.text.toString())
        // With an empty store, the message takes the place of the list.
        assertEquals(View.GONE, screen.requireViewById<View>(R.id.recycler_view).visibility)
    }

    @Test
    fun productsShowAsCardsAndAPurchaseEndsUnpaid() {
        StandInStore.addProduct(lifelong)
        StandInStore.addProduct(monthly)
        val screen = openScreen()
        val list = screen.requireViewById<RecyclerView>(R.id.recycler_view)
        // The cards follow the order in which the products were added, and each title joins the
        // product's label with its formatted price.
        assertEquals(listOf("Lifelong - $4.99", "One month - $0.99"), list.texts(R.id.title))
        assertEquals("Renews automatically until cancelled. One month: no ads for one month per payment.",
            list.texts(R.id.description)[1])

        // Tapping the first card starts a purchase of the lifelong product. The store leaves it
        // unpaid, the screen reports it as cancelled, and VIP stays off.
        list.getChildAt(0).performClick()
        shadowOf(getMainLooper()).idle()
        assertEquals("Operation cancelled", ShadowToast.getTextOfLatestToast())
        assertFalse(Billing.isVip())
        screen.requireViewById<Toolbar>(R.id.tool_bar).getChildAt(0).performClick() // the close icon
        assertTrue(screen.isFinishing)
        // Closing after the unpaid attempt finishes the screen with key_result set to "Cancel".
        assertEquals("Cancel", shadowOf(screen).resultIntent.getStringExtra("key_result"))
    }

    @Test
    fun anOwnedPurchaseMakesVipAndIsListed() {
        StandInStore.addProduct(lifelong)
        StandInStore.addPurchase("inapp", owned)
        val heard = ArrayList<Boolean>()
        // Records each VIP change so the test can check that the query reports exactly one change,
        // and that it is to true.
        Billing.vipListeners.add(object : Billing.VipListener {
            override fun onVipChanged(isVip: Boolean) { heard += isVip }
        })
        queryPurchases()
        assertTrue(Billing.isVip())
        assertEquals(listOf(true), heard)

        // A newly opened screen lists the purchase that the query already loaded: the order ID on
        // one line, and the product title and price on two lines.
        val list = openScreen().requireViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(listOf("ID: GPA.1234-5678"), list.texts(R.id.purchase_id))
        assertEquals(listOf("Lifelong\n$4.99"), list.texts(R.id.sku_title))
    }

    @Test
    fun vipNeedsAPurchaseThatIsNotPending() {
        // A purchase with state 4 is kept in purchases but does not make VIP.
        StandInStore.addPurchase("subs", owned.replace("\"purchaseState\":0", "\"purchaseState\":4"))
        queryPurchases()
        assertEquals(1, Billing.purchases.size)
        assertFalse(Billing.isVip())
        // A second, non-pending purchase with its own token is added beside the pending one. One
        // such purchase is enough for VIP.
        StandInStore.addPurchase("inapp", owned.replace("token-1", "token-2"))
        queryPurchases()
        assertTrue(Billing.isVip())
    }

    @Test
    fun termsOpenTheDetailsPage() {
        val screen = openScreen()
        screen.requireViewById<View>(R.id.terms).performClick()
        // The terms tap starts BillingDetailsActivity. Building that activity from the captured
        // intent confirms that the page opens with the remove-ads text.
        val started = shadowOf(screen).nextStartedActivity
        assertEquals(BillingDetailsActivity::class.java.name, started.component!!.className)
        val details = Robolectric.buildActivity(BillingDetailsActivity::class.java, started).setup().get()
        assertTrue(details.requireViewById<TextView>(R.id.details_content).text.startsWith("Remove ads\nA purchase removes"))
    }
}
