/*
 * Drives the editor's reorderable list of chosen images: each row shows a thumbnail and a line
 * with the size text and dimensions, rows can be dragged, and the delete button removes a row.
 * While a row is dragged it gets a separate rounded background, which is set back to white when
 * the drag ends.
 */
package app.editor.picker;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimevan.gif.R;

import app.extensions.ExtensionsKt;
import app.gif.picker.ui.MediaEntity;
import app.gif.picker.ui.PickerMediaKt;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class EditorAdapter extends BaseQuickAdapter<MediaEntity, BaseViewHolder>
        implements OnItemDragListener, OnItemChildClickListener, DraggableModule {

    /**
     * One drawable reused for whichever row is being dragged.
     */
    public final GradientDrawable draggingBackground = ExtensionsKt.createRoundedBackground(-1118482, 4.0f);

    /**
     * Pixel size for loading thumbnails, derived from 72 dp.
     */
    public final int thumbnailSize = ExtensionsKt.dpToPxRounded(72);

    public EditorAdapter(List<MediaEntity> list) {
        super(R.layout.item_image_editor, list);
        // Registers delete and thumbnail for child clicks, which are dispatched to
        // onItemChildClick below.
        addChildClickViewIds(R.id.delete, R.id.thumbnail);
        setOnItemChildClickListener(this);
    }

    @Override
    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int i2) {
        View view = viewHolder.itemView;
        if (view != null) {
            view.setBackground(ExtensionsKt.createRoundedBackground(Color.WHITE, 4.0f));
        }
        // RecyclerView rejects change notifications while it is computing layout, so in that case
        // the row keeps only its restored background and is not rebound.
        if (getRecyclerView().isComputingLayout()) {
            return;
        }
        notifyItemChanged(i2);
    }

    @Override
    public void onItemDragMoving(RecyclerView.ViewHolder viewHolder, int i2, RecyclerView.ViewHolder viewHolder2, int i3) {
    }

    @Override
    public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int i2) {
        View view = viewHolder.itemView;
        if (view != null) {
            view.setBackground(draggingBackground);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i2) {
        if (view.getId() == R.id.delete) {
            // Removes the item at that adapter position, which shifts every later row up by one.
            removeAt(i2);
        }
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, MediaEntity mediaEntity) {
        Intrinsics.checkNotNullParameter(baseViewHolder, "holder");
        Intrinsics.checkNotNullParameter(mediaEntity, "item");
        View view = baseViewHolder.itemView;
        view.setBackground(ExtensionsKt.createRoundedBackground(Color.WHITE, 4.0f));
        ImageView imageView = (ImageView) baseViewHolder.getView(R.id.thumbnail);
        PickerMediaKt.loadThumbnail(mediaEntity, imageView, this.thumbnailSize);
        // The line is the size text, a space, then width×height; for a 640 by 480 entity the tail
        // reads 640×480.
        baseViewHolder.setText(R.id.info, PickerMediaKt.getSizeText(mediaEntity) + ' ' + mediaEntity.width + "\u00d7" + mediaEntity.height);
    }
}
