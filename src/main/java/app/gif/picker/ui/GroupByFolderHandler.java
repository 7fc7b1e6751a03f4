/*
 * Reacts to picker state changes. When the state carries media, it groups the items by folder
 * name, totals each folder's byte size and hands the folders to the folder view; Idle and any
 * other state leave the view untouched. Each folder becomes a triple of name, formatted size text
 * and item list. Choosing a folder later runs a DetailDataHandler with the same activity and
 * binding.
 */
package app.gif.picker.ui;

import app.gif.binding.DirPickerBinding;

import app.rating.CoroutineUtils;

import com.mimevan.editor.gif.picker.PickerActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Triple;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GroupByFolderHandler extends Lambda<Unit> implements Function1<PickerState, Unit> {
    public final DirPickerBinding binding;
    public final PickerActivity activity;

    public GroupByFolderHandler(DirPickerBinding binding, PickerActivity activity) {
        super(1);
        this.binding = binding;
        this.activity = activity;
    }

    public Unit invoke(PickerState pickerState) {
        PickerState state = pickerState;
        if (!Intrinsics.areEqual(state, PickerState.Idle.IDLE) && (state instanceof PickerState.ShowData)) {
            List data = ((PickerState.ShowData) state).data;
            DirPickerBinding binding = this.binding;
            PickerActivity activity = this.activity;
            Iterable items = data;

            // LinkedHashMap keeps folders in the order they first appear in the data, and items
            // keep their data order within a folder; e.g. items in folders A, B, A give folder A
            // with two items, then folder B.
            Map grouped = new LinkedHashMap();
            Iterator iterator = items.iterator();
            while (iterator.hasNext()) {
                Object element = iterator.next();
                String folder = ((MediaEntity) element).getDirName();
                Object folderItems = grouped.get(folder);
                if (folderItems == null) {
                    folderItems = new ArrayList();
                    grouped.put(folder, folderItems);
                }
                ((List) folderItems).add(element);
            }

            List folders = new ArrayList();
            Iterator iterator2 = grouped.entrySet().iterator();
            while (iterator2.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator2.next();
                String name = (String) entry.getKey();
                List list = (List<MediaEntity>) entry.getValue();

                Iterable entities = list;
                // Summed in a long, so totals past the int range still add up; e.g. sizes of
                // 3000000 and 2000000 bytes give 5000000 before formatting.
                long sum = 0L;
                Iterator iterator3 = entities.iterator();
                while (iterator3.hasNext()) {
                    sum += ((MediaEntity) iterator3.next()).size;
                }

                folders.add(new Triple(name, CoroutineUtils.formatFileSize(sum), list));
            }

            binding.pickerDirView.setFolders(activity, folders, new DetailDataHandler(activity, binding));

        }
        return Unit.INSTANCE;
    }
}
