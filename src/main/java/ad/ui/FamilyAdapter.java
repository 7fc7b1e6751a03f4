/*
 * ListView adapter over a fixed list of FamilyAd entries, one row each, created by FamilyListView
 * from getValidAds. Each row shows the icon, title and body and gets a ripple background derived
 * from the owning FamilyListView's backgroundColor. Row clicks go to FamilyItemClickListener,
 * which indexes this same items list by position.
 */
package ad.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mimevan.gif.R;

import ad.family.FamilyAd;

import app.extensions.ExtensionsKt;
import app.rating.RatingKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * 自定义ListView适配器
 */
public final class FamilyAdapter extends BaseAdapter {
    public final ListView listView;
    public final ad.ui.FamilyListView parent;
    /**
     * Shared with FamilyItemClickListener, so its order must stay the order rows are shown in.
     */
    public final List<FamilyAd> items;

    public FamilyAdapter(List<FamilyAd> list, ListView listView, ad.ui.FamilyListView familyListView) {
        this.items = list;
        this.listView = listView;
        this.parent = familyListView;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.items.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int i) {
        return this.items.get(i);
    }

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        // The id is just the position, matching getItem's index.
        return i;
    }

    @Override // android.widget.Adapter
    public View getView(int i, View view, ViewGroup viewGroup) {
        ad.ui.FamilyListView familyListView;
        View view2;
        // A recycled row is reused and only rebound; a new row is inflated without a parent,
        // because ListView attaches the returned view itself.
        if (view == null) {
            ListView listView = this.listView;
            view2 = View.inflate(listView.getContext(), R.layout.item_family_ad, null);
            familyListView = this.parent;
        } else {
            familyListView = this.parent;
            view2 = view;
        }
        FamilyAd familyAd = this.items.get(i);
        // The row layout (R.layout.item_family_ad) defines views with the icon, title and
        // description IDs. The null checks keep a missing view from crashing.
        ImageView iconView = (ImageView) view2.findViewById(R.id.icon);
        if (iconView != null) {
            iconView.setImageDrawable(familyAd.icon);
        }
        TextView titleView = (TextView) view2.findViewById(R.id.title);
        if (titleView != null) {
            titleView.setText(familyAd.title);
        }
        TextView descriptionView = (TextView) view2.findViewById(R.id.description);
        if (descriptionView != null) {
            descriptionView.setText(familyAd.body);
        }
        // The background is rebuilt on every bind from the parent's backgroundColor and two copies
        // passed through adjustAlpha with 0.2f, so every row gets the same colors.
        view2.setBackground(ExtensionsKt.createRippleDrawable(familyListView.backgroundColor, RatingKt.adjustAlpha(familyListView.backgroundColor, 0.2f), RatingKt.adjustAlpha(familyListView.backgroundColor, 0.2f), null));
        Intrinsics.checkNotNullExpressionValue(view2, "view");
        return view2;
    }
}
