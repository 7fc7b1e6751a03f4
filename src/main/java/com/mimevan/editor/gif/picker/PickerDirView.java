/*
 * Shows the pickers' folders as a vertical list. Each setFolders call builds a new DirAdapter,
 * sends its row taps through DirItemClickListener to the given callback, and hands it the folder
 * triples. convert then fills one row from one triple.
 */
package com.mimevan.editor.gif.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimevan.gif.R;

import java.util.List;

import app.extensions.ExtensionsKt;
import app.gif.picker.ui.DirItemClickListener;
import app.gif.picker.ui.MediaEntity;
import app.gif.picker.ui.PickerMediaKt;
import kotlin.Triple;
import kotlin.jvm.functions.Function1;

/**
 * The pickers' folder list: one row per folder (cover, name, total size). A tap on a row hands
 * (name, items) to the callback given with the folders.
 */
public final class PickerDirView extends RecyclerView {
    public PickerDirView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the folders, each a Triple of (name, formatted total size, items). */
    public final void setFolders(FragmentActivity activity, List<Triple<String, String, List<MediaEntity>>> folders, Function1 onFolderClick) {
        // A new adapter on every call replaces the old one, so a second call drops the earlier
        // list and its listener.
        DirAdapter adapter = new DirAdapter();
        adapter.setOnItemClickListener(new DirItemClickListener(adapter, onFolderClick));
        setLayoutManager(new LinearLayoutManager(activity));
        setAdapter(adapter);
        adapter.setList(folders);
    }

    public static final class DirAdapter extends BaseQuickAdapter<Triple<String, String, List<MediaEntity>>, BaseViewHolder> {
        public DirAdapter() {
            super(R.layout.item_picker_dir, null);
        }

        @Override
        protected void convert(BaseViewHolder holder, Triple<String, String, List<MediaEntity>> folder) {
            holder.setText(R.id.dir_name, folder.getFirst());
            holder.setText(R.id.dir_size, folder.getSecond());
            // The cover comes from the folder's first item, so each triple must carry at least one
            // item or get(0) throws. The thumbnail loads at 56 dp, rounded to pixels.
            PickerMediaKt.loadThumbnail(folder.getThird().get(0), (ImageView) holder.getView(R.id.dir_cover), ExtensionsKt.dpToPxRounded(56));
        }
    }
}
