/*
 * Reacts to a folder being chosen by filling the picker grid with that folder's items, sliding the
 * grid into view and arming a one-shot back handler. The received pair carries a label first and
 * the item list second. The label reaches the toolbar subtitle only once the slide animation ends.
 */
package app.editor.picker;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gif.binding.PickerLayoutBinding;

import com.mimevan.editor.gif.image.ImagesPickerActivity;

import kotlin.Pair;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DetailsLoadedHandler extends Lambda<Unit> implements Function1<Pair, Unit> {
    public final ImagesPickerActivity activity;
    public final PickerLayoutBinding binding;

    public DetailsLoadedHandler(ImagesPickerActivity imagesPickerActivity, PickerLayoutBinding pickerLayoutBinding) {
        super(1);
        this.activity = imagesPickerActivity;
        this.binding = pickerLayoutBinding;
    }

    @Override
    public final Unit invoke(Pair detailData) {
        Intrinsics.checkNotNullParameter(detailData, "detailData");
        ImagesPickerActivity imagesPickerActivity = this.activity;
        PickerLayoutBinding pickerLayoutBinding = this.binding;
        List items = (List) detailData.getSecond();
        RecyclerView recyclerView = pickerLayoutBinding.recyclerView;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        MultiPickerAdapter pickerAdapter;
        if (adapter instanceof MultiPickerAdapter) {
            pickerAdapter = (MultiPickerAdapter) adapter;
        } else {
            pickerAdapter = null;
        }
        // The adapter is created only for the first folder; later folders reuse it and just swap
        // its list, so selections made in one folder stay in the activity's shared selected set
        // while another folder is shown.
        if (pickerAdapter == null) {
            PickerLayoutBinding viewBinding = imagesPickerActivity.getViewBinding();
            Intrinsics.checkNotNullExpressionValue(viewBinding, "viewBinding");
            int minCount = imagesPickerActivity.getViewModel().getMinCount();
            int maxCount = imagesPickerActivity.getViewModel().getMaxCount();
            Set selectedItems = (Set) imagesPickerActivity.getSelectedItems();
            Intrinsics.checkNotNullExpressionValue(selectedItems, "selectedItems");
            pickerAdapter = new MultiPickerAdapter(viewBinding, minCount, maxCount, selectedItems);
            // Four columns, matching the adapter's fixed spanCount that sizes each square cell.
            recyclerView.setLayoutManager(new GridLayoutManager(imagesPickerActivity, 4));
            recyclerView.setAdapter(pickerAdapter);
        }
        pickerAdapter.setList(items);
        recyclerView.animate().withEndAction(new ShowDetailsRunnable(pickerLayoutBinding, detailData)).translationY(0.0F).start();
        // Registered with the activity as lifecycle owner so it is dropped when the activity is
        // destroyed; it also removes itself after one press.
        imagesPickerActivity.getOnBackPressedDispatcher().addCallback(imagesPickerActivity, new BackPressCallback(imagesPickerActivity, pickerLayoutBinding));
        return Unit.INSTANCE;
    }
}
