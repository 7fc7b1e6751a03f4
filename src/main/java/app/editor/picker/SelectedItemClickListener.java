/*
 * Deselects an item when its chip in the selection strip is tapped.
 */
package app.editor.picker;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.gif.picker.ui.MediaEntity;

import kotlin.jvm.internal.Intrinsics;

public final class SelectedItemClickListener implements View.OnClickListener {
    public final MultiPickerAdapter adapter;
    public final MediaEntity item;
    public final int position;

    public SelectedItemClickListener(MultiPickerAdapter multiPickerAdapter, MediaEntity mediaEntity, int i) {
        this.adapter = multiPickerAdapter;
        this.item = mediaEntity;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        // The item's folder is the one shown in the grid: toggle it through its grid cell
        if (Intrinsics.areEqual(item.getDirName(), adapter.viewBinding.toolbar.getSubtitle().toString())) {
            // Looks the cell up by the position stored at selection time; the holder is null when
            // that row is not currently bound.
            RecyclerView.ViewHolder holder = adapter.getRecyclerView().findViewHolderForLayoutPosition(position);
            View itemView;
            // A bound cell goes through onItemClick, which unchecks it and clears its highlight;
            // if the cell is off screen, the set is updated directly and the whole grid is
            // rebound.
            if (holder != null && (itemView = holder.itemView) != null) {
                adapter.onItemClick(adapter, itemView, position);
            } else {
                adapter.toggleSelection(true, item, position);
                adapter.notifyDataSetChanged();
            }
        } else {
            // Another folder is shown, so only the set and the chip strip change; the cell is
            // rebound from the set when its folder is opened again.
            adapter.toggleSelection(true, item, position);
        }
    }
}
