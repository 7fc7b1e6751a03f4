/*
 * Shows each ProductDetails as a tinted card in a RecyclerView and starts a purchase when a card
 * is tapped. onCreateViewHolder inflates item_billing_card, and onBindViewHolder fills the card's
 * title and description from ProductFormatter helpers. It also stores the product in the view's
 * tag and registers the adapter itself as click listener. onClick reads that tag back and runs the
 * purchase inside host.launchTask.
 */
package app.billing

import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.extensions.showToast
import app.billing.ProductFormatter.subscriptionPeriod
import app.billing.ProductFormatter.cardColors as colors
import app.billing.ProductFormatter.formatPrice
import app.billing.ProductFormatter.productTitle
import app.rating.CoroutineUtils.getDrawable as getDrawableRes
import app.rating.CoroutineUtils.getString as getStringRes
import app.rating.launchTask
import com.library.billing.BillingActivity
import com.mimevan.gif.R
import com.android.billingclient.api.ProductDetails

class ProductAdapter(
    private val host: BillingActivity,
    private val data: List<ProductDetails>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = data[position]
        holder.itemView.run {
            // The card layout must contain title and description TextViews; the !! throws if
            // either id is missing.
            findViewById<TextView>(R.id.title)!!.text =
                "${productTitle(item)} - ${formatPrice(item)}"
            findViewById<TextView>(R.id.description)!!.text = buildString {
                // Items whose productType is "inapp" get no subscription prefix. Every other value gets the
                // subscribe description first.
                append(if (item.productType == "inapp")
                         "" else getStringRes(R.string.subscribe_description))
                // The when picks a description resource from productType and the string returned
                // by subscriptionPeriod. That resource is passed to getStringRes along with the
                // product title, or an empty string when productTitle gives null.
                append(
                    getStringRes(
                        when {
                            item.productType == "inapp" ->
                                R.string.lifelong_description
                            item.productType == "subs" &&
                                subscriptionPeriod(item) == "P1M" ->
                                R.string.one_month_description
                            item.productType == "subs" &&
                                subscriptionPeriod(item) == "P3M" ->
                                R.string.three_months_description
                            item.productType == "subs" &&
                                subscriptionPeriod(item) == "P6M" ->
                                R.string.six_months_description
                            // Any other subs period, and any productType that is neither "inapp" nor "subs",
                            // falls through to the one-week text.
                            item.productType == "subs" &&
                                subscriptionPeriod(item) == "P1Y" ->
                                R.string.one_year_description
                            else -> R.string.one_week_description
                        }, productTitle(item) ?: ""
                    )
                )
            }
            // onClick reads this tag to know which product was tapped. It must be set on every
            // bind, because a recycled view still carries the tag of its previous item.
            tag = item
            background = getDrawableRes(R.drawable.base_card_bg).apply {
                setTintMode(PorterDuff.Mode.MULTIPLY)
                // Colors cycle by position, so with three entries position 4 uses colors[1]. Each
                // entry must be a string Color.parseColor accepts, and MULTIPLY blends the tint
                // with the card background.
                setTint(Color.parseColor(colors[position % colors.size]))
            }

            // A single adapter instance is the click listener for every card.
            setOnClickListener(this@ProductAdapter)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =  LayoutInflater.from(parent.context).inflate(R.layout.item_billing_card,
            parent, false)
        // The holder adds nothing to RecyclerView.ViewHolder; all view lookups happen in
        // onBindViewHolder.
        return ProductViewHolder(view)
    }

    /**
     * A view without a ProductDetails tag is ignored. A false result from the purchase operation shows a
     * failure toast.
     */
    override fun onClick(v: View?) {
        (v?.tag as? ProductDetails)?.let {
            // The purchase call and the failure toast both run inside the block given to
            // host.launchTask, and the result of performOperation is cast to Boolean.
            host.launchTask {
                val success =
                    Billing.performOperation(StartPurchaseContinuation(host, it, host, null)) as Boolean
                if (!success) showToast(getStringRes(R.string.operation_failure))
            }
        }
    }

    class ProductViewHolder(view: View) : RecyclerView.ViewHolder(view)

}
