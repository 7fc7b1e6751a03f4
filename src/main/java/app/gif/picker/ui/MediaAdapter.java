/*
 * Binds media entries into a four-column grid of square thumbnail cells, each with a duration
 * label and a size label. Cell size is derived once from the RecyclerView's width. The same
 * half-spacing padding is applied to every cell and to the RecyclerView itself, which gives even
 * gaps between cells and at the edges.
 */
package app.gif.picker.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.extensions.ExtensionsKt;
import app.rating.CoroutineUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimevan.gif.R;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class MediaAdapter extends BaseQuickAdapter<MediaEntity, BaseViewHolder> {
  public final Lazy itemSizeDelegate;
  public final int spacing;
  public final int spanCount;

  public MediaAdapter() {
    super(R.layout.item_media_info, null);
    this.spanCount = 4;
    this.spacing = ExtensionsKt.dpToPxRounded(8);
    // Computed on the first getItemSize call and then kept, so later width changes do not resize
    // cells. Example with a width of 1080 px and spacing of 22 px: (1080 − 22) / 4 = 264 px per
    // cell, since integer division drops the half pixel.
    this.itemSizeDelegate =
        CoroutineUtils.lazy(new Function0<Integer>() {
          @Override // kotlin.jvm.functions.Function0
          public Integer invoke() {
            return (MediaAdapter.this.getRecyclerView().getWidth() - MediaAdapter.this.spacing) /
                   MediaAdapter.this.spanCount;
          }
        });
  }

  @Override // com.chad.library.adapter.base.BaseQuickAdapter
  public void convert(BaseViewHolder baseViewHolder, MediaEntity mediaEntity) {
    PickerMediaKt.loadThumbnail(mediaEntity, (ImageView) baseViewHolder.getView(R.id.media_icon), getItemSize());
    long durationMillis = mediaEntity.duration;
    String duration;
    // A duration of 0 means no label; the duration view is cleared of a recycled cell's text.
    if (durationMillis == 0L) {
      duration = "";
    } else {
      // Hours wrap at a day because of the modulo. For example, 3,725,000 ms gives 1 h, 2 min and
      // 5 s, and the label 01:02:05. By contrast, 65,000 ms has zero hours and prints as 01:05.
      long hours = durationMillis % 86400000 / 3600000;
      long minutes = durationMillis % 3600000 / 60000;
      long seconds = durationMillis % 60000 / 1000;
      String hoursText = String.format("%02d", (int) hours);
      String minutesText = String.format("%02d", (int) minutes);
      String secondsText = String.format("%02d", (int) seconds);
      if (hours != 0L) {
        duration = hoursText + ":" + minutesText + ":" + secondsText;
      } else {
        duration = minutesText + ":" + secondsText;
      }
    }
    if (duration != null) {
      baseViewHolder.setText(R.id.duration, duration);
    }
    TextView size = (TextView) baseViewHolder.getView(R.id.size);
    size.setText(PickerMediaKt.getSizeText(mediaEntity));
    size.setBackground(ExtensionsKt.createRoundedBackground(Integer.MIN_VALUE, 4.0f));
  }

  @Override // com.chad.library.adapter.base.BaseQuickAdapter
  public BaseViewHolder createBaseViewHolder(View view) {
    // Item views become square grid cells; the empty view keeps its own size
    if (!Intrinsics.areEqual(view, getEmptyLayout())) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Width and height both take the item size, so every cell is square.
        layoutParams.width = getItemSize();
        layoutParams.height = getItemSize();
        int half = this.spacing / 2;
        // Half the spacing on each side of a cell adds up to one full spacing between neighbouring
        // thumbnails.
        view.setPadding(half, half, half, half);
    }
    return (BaseViewHolder) super.createBaseViewHolder(view);
  }

  public final int getItemSize() {
    return ((Number) this.itemSizeDelegate.getValue()).intValue();
  }

  @Override // com.chad.library.adapter.base.BaseQuickAdapter
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    recyclerView.setClipChildren(false);
    recyclerView.setClipToPadding(false);
    int half = this.spacing / 2;
    // The matching half-spacing on the list itself gives the outer cells a full gap at the edges.
    // With clip-to-padding off, items stay drawn while they scroll through that padding.
    recyclerView.setPadding(half, half, half, half);
    super.onAttachedToRecyclerView(recyclerView);
  }
}
