/*
 * Item click handler for the promotion list: the clicked position indexes the adapter's items, and
 * that entry's package goes to reportClick with the label exit, opening its store page.
 */
package ad.ui;

import android.view.View;
import android.widget.AdapterView;

import ad.family.FamilyAd;

import kotlin.jvm.internal.Intrinsics;

/**
 * 定义列表项点击事件监听器
 */
public final class FamilyItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    public final ad.ui.FamilyAdapter adapter;

    public FamilyItemClickListener(ad.ui.FamilyAdapter familyAdapter) {
        this.adapter = familyAdapter;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        ad.ui.FamilyAdapter familyAdapter = this.adapter;
        Intrinsics.checkNotNullParameter(familyAdapter, "$adapter");
        // The position and the items index agree because getView binds items.get(position) for
        // each row.
        FamilyAd item = familyAdapter.items.get(i);
        FamilyAd.Companion.reportClick(item.packageName, "exit");
    }
}
