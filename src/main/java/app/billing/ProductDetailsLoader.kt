/*
 * Fetches the purchasable products through Billing.queryProductDetails and shows them in a
 * RecyclerView, or shows an empty-state text when the set is empty. load builds a
 * ProductListUpdater from the same views and activity and passes it as the function the query
 * takes. invoke then decides which of the two views is visible.
 */
package app.billing

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.extensions.logDebug
import com.library.billing.BillingActivity
import com.mimevan.gif.R
import com.android.billingclient.api.ProductDetails

class ProductDetailsLoader(
    private val recyclerView: RecyclerView,
    private val emptyText: TextView,
    private val activity: BillingActivity
) {
    class ProductListUpdater(
        private val recyclerView: RecyclerView,
        private val emptyText: TextView,
        private val activity: BillingActivity
    ) : (Set<ProductDetails>) -> Unit {
        /**
         * For a non-empty set, this installs a vertical LinearLayoutManager, adds an
         * ItemSpacingDecoration and sets a new ProductAdapter. The list order follows the set's
         * iteration order.
         */
        override fun invoke(details: Set<ProductDetails>) {
            logDebug("Billing", "可购买的商品列表：${details.toTypedArray().contentToString()}")
            if (details.isEmpty()) {
                recyclerView.visibility = View.GONE
                emptyText.text = activity.getString(R.string.sku_details_empty)
                emptyText.visibility = View.VISIBLE
            } else {
                emptyText.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
                recyclerView.layoutManager =
                    LinearLayoutManager(activity).apply { orientation = LinearLayoutManager.VERTICAL }
                recyclerView.addItemDecoration(ItemSpacingDecoration())
                recyclerView.adapter = ProductAdapter(activity, details.toList())
            }
        }
    }

    suspend fun load() {
        Billing.queryProductDetails(
            ProductListUpdater(
                recyclerView = recyclerView,
                emptyText = emptyText,
                activity = activity
            )
        )
    }

}
