/*
 * Grid adapter for picking several images, with a lower and an upper bound on the count. Tapping a
 * cell toggles its checkbox and highlight and updates the set it shares with the activity. Each
 * selection also adds a small chip, tagged with the item's path, to a strip below, and each
 * deselection removes that chip. The confirm button is enabled only once the count reaches the
 * minimum, and the cell size comes lazily from the grid's measured width.
 */
package app.editor.picker;

import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimevan.gif.R;

import app.base.AppUtils;
import app.extensions.ExtensionsKt;
import app.gif.binding.PickerLayoutBinding;
import app.gif.picker.ui.MediaEntity;
import app.gif.picker.ui.PickerMediaKt;
import app.rating.CoroutineUtils;

import androidx.core.view.ViewGroupKt;

import java.util.Iterator;

import java.util.Set;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MultiPickerAdapter extends BaseQuickAdapter<MediaEntity, BaseViewHolder> implements OnItemClickListener {
    /**
     * Confirm stays disabled while fewer than this many items are selected.
     */
    public final int minSelection;
    /**
     * Once this many items are selected, taps on unchecked cells are ignored.
     */
    public final int maxSelection;
    public final int spacing;
    public final PickerLayoutBinding viewBinding;
    public final int spanCount = 4;
    /**
     * Owned by the activity and shared, so selections survive when DetailsLoadedHandler swaps in
     * another folder's list.
     */
    public final Set<MediaEntity> selectedItems;
    /**
     * Evaluated on first use from the RecyclerView's width at that moment and then fixed, so
     * reading it before the grid has a width would keep a wrong size for good.
     */
    public final Lazy thumbnailSizeLazy = CoroutineUtils.lazy(new SelectionWidthProvider());
    public final GradientDrawable selectedForeground = ExtensionsKt.createRoundedBackground(ColorUtils.setAlphaComponent(AppUtils.getApp().getColor(R.color.colorPrimary), 200), 4.0f);

    public MultiPickerAdapter(PickerLayoutBinding pickerLayoutBinding, int i, int i2, Set<MediaEntity> set) {
        super(R.layout.item_multi_picker);
        Intrinsics.checkNotNullParameter(pickerLayoutBinding, "viewBinding");
        Intrinsics.checkNotNullParameter(set, "selected");
        this.viewBinding = pickerLayoutBinding;
        this.minSelection = i;
        this.maxSelection = i2;
        this.selectedItems = set;
        this.spacing = ExtensionsKt.dpToPxRounded(8);
        setOnItemClickListener(this);
    }

    public final int getThumbnailSize() {
        return ((Number) this.thumbnailSizeLazy.getValue()).intValue();
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
        Intrinsics.checkNotNullParameter(baseQuickAdapter, "adapter");
        Intrinsics.checkNotNullParameter(view, "view");
        MediaEntity entity = getData().get(i);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
        ImageView imageView = (ImageView) view.findViewById(R.id.thumbnail);
        boolean isChecked = checkBox.isChecked();
        // An already checked cell can always be unchecked; an unchecked one is checked only below
        // the maximum, so with a maximum of 3 and 3 selected the tap does nothing.
        if (isChecked || this.selectedItems.size() < this.maxSelection) {
            checkBox.setChecked(!isChecked);
            imageView.setForeground(checkBox.isChecked() ? this.selectedForeground : null);
            // Passes the state from before the tap, so true means the item is being removed.
            toggleSelection(isChecked, entity, i);
        }
    }

    public final void toggleSelection(boolean wasSelected, MediaEntity mediaEntity, int i) {
        Object found;
        boolean enabled = true;
        if (wasSelected) {
            this.selectedItems.remove(mediaEntity);
        } else {
            this.selectedItems.add(mediaEntity);
            // An entity without a size gets one from a bounds-only decode, which reads the image
            // header without allocating pixels.
            if (mediaEntity.width == 0 || mediaEntity.height == 0) {
                String str = mediaEntity.path;
                if (str != null) {
                    // Read only the image bounds to fill in the missing size
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    try {
                        BitmapFactory.decodeFile(str, options);
                        mediaEntity.width = options.outWidth;
                        mediaEntity.height = options.outHeight;
                    } catch (Exception e2) {
                        // Decode errors surface only in debuggable builds; otherwise the size
                        // stays as it was.
                        if (AppUtils.isDebuggable()) {
                            throw e2;
                        }
                    }
                }
            }
            LinearLayout linearLayout = this.viewBinding.selectContainer;
            Intrinsics.checkNotNullExpressionValue(linearLayout, "viewBinding.selectContainer");
            ImageView imageView = this.viewBinding.confirm;
            Intrinsics.checkNotNullExpressionValue(imageView, "viewBinding.confirm");
            // The selection bar and confirm button are shown and slid to their laid-out position
            // only on the first selection, when they are not yet visible.
            if (linearLayout.getVisibility() != View.VISIBLE) {
                linearLayout.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.VISIBLE);
                linearLayout.animate().withLayer().translationY(0.0f).start();
                imageView.animate().withLayer().translationY(0.0f).start();
            }
        }
        LinearLayout linearLayout2 = this.viewBinding.selected;
        Intrinsics.checkNotNullExpressionValue(linearLayout2, "viewBinding.selected");
        ImageView imageView2 = this.viewBinding.confirm;
        // With a minimum of 2, confirm is disabled at 0 or 1 selected and enabled from 2 on.
        if (this.selectedItems.size() < this.minSelection) {
            enabled = false;
        }
        imageView2.setEnabled(enabled);
        if (wasSelected) {
            Intrinsics.checkNotNullParameter(linearLayout2, "<this>");
            Iterator<View> it = ViewGroupKt.iterator(linearLayout2);
            while (true) {
                if (!it.hasNext()) {
                    found = null;
                    break;
                }
                found = it.next();
                // Chips are matched by the path set as their tag below; only the first match is
                // removed, and if none matches nothing happens.
                if (Intrinsics.areEqual(((View) found).getTag(), mediaEntity.path)) {
                    break;
                }
            }
            View view = (View) found;
            if (view != null) {
                linearLayout2.removeView(view);
                return;
            }
            return;
        }
        View inflate = LayoutInflater.from(getRecyclerView().getContext()).inflate(R.layout.item_multi_picker_selected, (ViewGroup) linearLayout2, false);
        // Chips are 60 dp square, but their thumbnails load at the grid cell size from
        // getThumbnailSize.
        int dpToPxRounded = ExtensionsKt.dpToPxRounded(60);
        View findViewById = inflate.findViewById(R.id.thumbnail);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.thumbnail)");
        PickerMediaKt.loadThumbnail(mediaEntity, (ImageView) findViewById, getThumbnailSize());
        inflate.setTag(mediaEntity.path);
        // The chip remembers the item's grid position at selection time, which
        // SelectedItemClickListener uses to find the cell again.
        inflate.setOnClickListener(new SelectedItemClickListener(this, mediaEntity, i));
        inflate.setScaleX(0.9f);
        inflate.setScaleY(0.9f);
        linearLayout2.addView(inflate, new LinearLayout.LayoutParams(dpToPxRounded, dpToPxRounded));
    }

    /** Thumbnail side length: the grid width without spacing, split into spanCount columns. */
    public final class SelectionWidthProvider extends Lambda<Integer> implements Function0<Integer> {
        public SelectionWidthProvider() {
            super(0);
        }

        @Override
        public final Integer invoke() {
            // With a 1080 px wide grid and spacing of 24 px, each cell is (1080 − 24) / 4 = 264
            // px.
            return Integer.valueOf((MultiPickerAdapter.this.getRecyclerView().getWidth() - MultiPickerAdapter.this.spacing) / MultiPickerAdapter.this.spanCount);
        }
    }

    @Override
    public BaseViewHolder createBaseViewHolder(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Cells are forced square at the thumbnail size, with half the spacing as padding on each
        // side so that neighbouring cells sit one full spacing apart.
        layoutParams.width = getThumbnailSize();
        layoutParams.height = getThumbnailSize();
        int i = this.spacing / 2;
        view.setPadding(i, i, i, i);
        return super.createBaseViewHolder(view);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, MediaEntity mediaEntity) {
        MediaEntity mediaEntity2 = mediaEntity;
        Intrinsics.checkNotNullParameter(baseViewHolder, "holder");
        Intrinsics.checkNotNullParameter(mediaEntity2, "item");
        TextView textView = (TextView) baseViewHolder.getView(R.id.size);
        textView.setText(PickerMediaKt.getSizeText(mediaEntity2));
        textView.setBackground(ExtensionsKt.createRoundedBackground(-1728053248, 4.0f));
        // Checkbox and highlight are rebound from the shared set rather than from view state, so
        // recycled cells and folder switches show the right selection.
        boolean contains = this.selectedItems.contains(mediaEntity2);
        ((CheckBox) baseViewHolder.getView(R.id.checkbox)).setChecked(contains);
        ImageView imageView = (ImageView) baseViewHolder.getView(R.id.thumbnail);
        imageView.setForeground(contains ? this.selectedForeground : null);
        PickerMediaKt.loadThumbnail(mediaEntity2, imageView, getThumbnailSize());
    }
}
