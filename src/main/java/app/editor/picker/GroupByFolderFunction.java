/*
 * Turns a flat media list into per-folder entries for the folder picker view. Items are grouped by
 * folder name, each group's file sizes are summed and formatted, and the resulting triples of
 * name, size text and items go to the picker together with a DetailsLoadedHandler that runs when a
 * folder is chosen.
 */
package app.editor.picker;

import app.gif.binding.PickerLayoutBinding;
import app.gif.picker.ui.MediaEntity;
import app.rating.CoroutineUtils;

import com.mimevan.editor.gif.image.ImagesPickerActivity;

import kotlin.Triple;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GroupByFolderFunction extends Lambda<Unit> implements Function1<List<? extends MediaEntity>, Unit> {
    public final PickerLayoutBinding binding;
    public final ImagesPickerActivity activity;

    public GroupByFolderFunction(PickerLayoutBinding pickerLayoutBinding, ImagesPickerActivity imagesPickerActivity) {
        super(1);
        this.binding = pickerLayoutBinding;
        this.activity = imagesPickerActivity;
    }

    @Override
    public final Unit invoke(List<? extends MediaEntity> list) {
        List<? extends MediaEntity> list2 = list;
        Intrinsics.checkNotNullExpressionValue(list2, "it");
        // A LinkedHashMap keeps folders in order of first appearance and each group in input
        // order: for a/1, b/2, a/3 it yields a:[1, 3] then b:[2].
        LinkedHashMap<String, List<MediaEntity>> groupBy = new LinkedHashMap<>();
        for (MediaEntity mediaEntity : list2) {
            String folder = mediaEntity.getDirName();
            List<MediaEntity> group = groupBy.get(folder);
            if (group == null) {
                group = new ArrayList<>();
                groupBy.put(folder, group);
            }
            group.add(mediaEntity);
        }
        PickerLayoutBinding pickerLayoutBinding = this.binding;
        ImagesPickerActivity imagesPickerActivity = this.activity;
        ArrayList arrayList = new ArrayList();
        for (Map.Entry<String, List<MediaEntity>> entry : groupBy.entrySet()) {
            String key = entry.getKey();
            List<MediaEntity> list3 = entry.getValue();
            // Summed as long so a folder whose total exceeds the int range still adds up
            // correctly.
            long totalSize = 0;
            for (MediaEntity mediaEntity : list3) {
                totalSize += mediaEntity.size;
            }
            arrayList.add(new Triple(key, CoroutineUtils.formatFileSize(totalSize), list3));
        }
        pickerLayoutBinding.pickerDirView.setFolders(imagesPickerActivity, arrayList, new DetailsLoadedHandler(imagesPickerActivity, pickerLayoutBinding));
        return Unit.INSTANCE;
    }
}
