/*
 * Vertical container that inflates a list layout. When getValidAds returns entries, it gives
 * itself a rounded background and fills the ListView through FamilyAdapter, with
 * FamilyItemClickListener handling taps. With no entries it logs at debug level and stays an
 * empty, unstyled list.
 */
package ad.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mimevan.gif.R;

import ad.family.FamilyAd;

import app.extensions.ExtensionsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * 自有广告列表视图
 */
public final class FamilyListView extends LinearLayout {
    public final int backgroundColor;

    public FamilyListView(Context context, AttributeSet attributeSet, int i) {
        // The attributeSet and int arguments are not used; the superclass always gets a null
        // AttributeSet.
        super(context, null);
        Intrinsics.checkNotNullParameter(context, "context");
        // The same value is the rounded background color below and, through the adapter, the base
        // of each row's ripple.
        this.backgroundColor = -1118482;
        setOrientation(LinearLayout.VERTICAL);
        int dpToPxRounded = ExtensionsKt.dpToPxRounded(2);
        setPadding(dpToPxRounded, dpToPxRounded, dpToPxRounded, dpToPxRounded);
        View.inflate(context, R.layout.layout_family_list, this);
        View findViewById = findViewById(R.id.list_view);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById<ListView>(R.id.list_view)");
        ListView listView = (ListView) findViewById;
        List<FamilyAd> validAds = FamilyAd.Companion.getValidAds();
        if (validAds.isEmpty()) {
            ExtensionsKt.logDebug("AdFamilyList", "已安装全部FamilyAd");
            return;
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Corners are rounded by 4dp converted with dpToPxFloat, set only when the list has
        // entries.
        gradientDrawable.setColor(-1118482);
        gradientDrawable.setCornerRadius(ExtensionsKt.dpToPxFloat(4.0f));
        setBackground(gradientDrawable);
        ad.ui.FamilyAdapter familyAdapter = new ad.ui.FamilyAdapter(validAds, listView, this);
        listView.setAdapter((android.widget.ListAdapter) familyAdapter);
        listView.setOnItemClickListener(new ad.ui.FamilyItemClickListener(familyAdapter));
    }
}
