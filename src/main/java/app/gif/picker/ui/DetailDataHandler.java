/*
 * Runs when a folder is chosen in the folder view and receives the folder name paired with that
 * folder's media list. It reuses the recycler view's MediaAdapter or, on first use, builds one
 * with a four-column grid and a click listener that reports picks to the activity. It then fills
 * the adapter with the folder's items and slides the list into place by animating its vertical
 * offset to zero. Finally it registers a back-press callback so that the next back press hides the
 * list again.
 */
package app.gif.picker.ui;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gif.binding.DirPickerBinding;

import com.mimevan.editor.gif.picker.PickerActivity;

import java.util.List;
import java.util.Objects;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DetailDataHandler extends Lambda<Unit> implements Function1<Pair<? extends String, ? extends List<? extends MediaEntity>>, Unit> {
    public final PickerActivity activity;
    public final DirPickerBinding binding;

    public DetailDataHandler(PickerActivity activity, DirPickerBinding binding) {
        super(1);
        this.activity = activity;
        this.binding = binding;
    }

    /**
     * Only the pair's second element feeds the adapter; the whole pair goes to the runnable that
     * runs when the animation ends.
     */
    public Unit invoke(Pair<? extends String, ? extends List<? extends MediaEntity>> detailData) {
        Pair<? extends String, ? extends List<? extends MediaEntity>> detail = detailData;
        Intrinsics.checkNotNullParameter(detail, "detailData");
        PickerActivity pickerActivity = this.activity;
        DirPickerBinding binding = this.binding;
        Objects.requireNonNull(pickerActivity);
        RecyclerView recyclerView = binding.recyclerView;
        List list = (List) detail.getSecond();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        MediaAdapter mediaAdapter = null;
        if (adapter instanceof MediaAdapter) {
            mediaAdapter = (MediaAdapter) adapter;
        }
        // A missing adapter, or one of another type, is replaced; repeated folder picks therefore
        // keep one adapter and only swap its list.
        if (mediaAdapter == null) {
            MediaAdapter adapter2 = new MediaAdapter();
            adapter2.setOnItemClickListener(new PickerItemClickListener(adapter2, pickerActivity));
            recyclerView.setLayoutManager(new GridLayoutManager(pickerActivity, 4));
            recyclerView.setAdapter(adapter2);
            mediaAdapter = adapter2;
        }
        mediaAdapter.setList(list);
        recyclerView.animate().withEndAction(new ShowDetailsRunnable(binding, detailData))
                .translationY(0).start();
        Objects.requireNonNull(pickerActivity.getViewModel());
        // back press hides the detail list again
        pickerActivity.getOnBackPressedDispatcher().addCallback(pickerActivity, new BackPressHandler(pickerActivity, binding));

        return Unit.INSTANCE;
    }
}
