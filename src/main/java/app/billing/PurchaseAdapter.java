/*
 * Binds each Purchase to an inflated item_order card. For each row it scans
 * Billing.productDetailsSet for the first product whose ID appears in the purchase's product list.
 * It passes that match to ProductFormatter for the title and price, formats the purchase time
 * through ProductFormatter's shared Date and DateFormat, and tints the card with a colour chosen
 * by position. Rows are laid out using only the purchase list passed to the constructor.
 */
package app.billing;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.mimevan.gif.R;

import app.rating.CoroutineUtils;

import java.text.DateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Shows each purchase as a card with its order ID, the matched product's label and price,
 * and the purchase time.
 */
public final class PurchaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<Purchase> purchases;

    public static final class OrderViewHolder extends RecyclerView.ViewHolder {
        public OrderViewHolder(View view) {
            super(view);
        }
    }

    public PurchaseAdapter(List<? extends Purchase> data) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "data");
        // The caller's list is kept by reference, not copied; getItemCount and onBindViewHolder
        // read it directly.
        this.purchases = (List<Purchase>) data;
    }

    @Override
    public int getItemCount() {
        return this.purchases.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object match;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "holder");
        Purchase purchase = this.purchases.get(position);
        String orderId = purchase.getOrderId();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(orderId, "order.orderId");
        // Linear scan that stops at the first match; if the iterator runs out, match is set to
        // null.
        Iterator iterator = Billing.productDetailsSet.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                match = null;
                break;
            }
            match = iterator.next();
            ProductDetails details = (ProductDetails) match;
            // The id list is rebuilt from the purchase JSON for every candidate.
            List<String> productIds = purchase.getProducts();
            if (productIds.contains(details.getProductId())) {
                break;
            }
        }
        // Null when no product matches; the title then reads "null\nnull", because
        // StringBuilder.append writes "null" for a null String. A null price from formatPrice
        // shows up the same way.
        ProductDetails matchedDetails = (ProductDetails) match;
        View itemView = holder.itemView;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(itemView, "holder.itemView");
        StringBuilder idBuilder = new StringBuilder();
        idBuilder.append("ID: ");
        // A blank order ID, such as "", is replaced with the system unknownName string, giving
        // "ID: " followed by that text.
        if (kotlin.text.StringsKt.isBlank(orderId)) {
            orderId = CoroutineUtils.getString(android.R.string.unknownName);
        }
        idBuilder.append(orderId);
        String idText = idBuilder.toString();
        TextView idView = (TextView) holder.itemView.findViewById(R.id.purchase_id);
        idView.setText(idText);
        StringBuilder titleBuilder = new StringBuilder();
        titleBuilder.append(matchedDetails != null ? ProductFormatter.productTitle(matchedDetails) : null);
        titleBuilder.append('\n');
        titleBuilder.append(matchedDetails != null ? ProductFormatter.formatPrice(matchedDetails) : null);
        String titleText = titleBuilder.toString();
        TextView titleView = (TextView) holder.itemView.findViewById(R.id.sku_title);
        titleView.setText(titleText);
        TextView timeView = (TextView) holder.itemView.findViewById(R.id.purchase_time);
        long purchaseTime = purchase.getPurchaseTime();
        DateFormat formatter = ProductFormatter.dateTimeFormat;
        // The shared Date is reset to this purchase's time and formatted straight away, because
        // every bind reuses the same object.
        Date date = ProductFormatter.scratchDate;
        date.setTime(purchaseTime);
        String format = formatter.format(date);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(format, "formatter.format(date.ap\u2026    time = this@toDate\n})");
        timeView.setText(format);
        // Colours repeat by position: with 5 entries, position 7 uses index 2. A malformed colour
        // string makes parseColor throw IllegalArgumentException.
        int parseColor = Color.parseColor(ProductFormatter.cardColors[position % ProductFormatter.cardColors.length]);
        Drawable background = CoroutineUtils.getDrawable(R.drawable.base_card_bg);
        // MULTIPLY blends the tint with the card drawable's own pixels instead of painting over
        // them.
        background.setTintMode(PorterDuff.Mode.MULTIPLY);
        background.setTint(parseColor);
        itemView.setBackground(background);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the view itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false);
        return new OrderViewHolder(inflate);
    }
}
