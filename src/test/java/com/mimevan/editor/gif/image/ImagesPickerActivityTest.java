/*
 * Checks ImagesPickerActivity as a multi-select picker for still images. setUp fills
 * TestMediaStore with three JPEGs in "Holiday", a PNG in "Screens" and a GIF in "Fun". openHoliday
 * starts the picker with a minimum and maximum count and the editor's class name, then opens the
 * Holiday folder and waits for its three cells. The tests click grid cells and the selected strip.
 * They check the confirm button's visibility and enabled state, the strip's child count, and the
 * array of entities handed to the started editor.
 */
package com.mimevan.editor.gif.image;

import static com.mimevan.editor.gif.picker.TestMediaStore.GIF;
import static com.mimevan.editor.gif.picker.TestMediaStore.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mimevan.editor.gif.picker.TestMediaStore;
import com.mimevan.gif.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.gif.picker.ui.MediaEntity;

/** Job 4's picking: still images, from a minimum to a maximum count, handed on in picking order. */
@RunWith(RobolectricTestRunner.class)
public class ImagesPickerActivityTest {
    /**
     * The editor is named by a string extra under "key_data", so the picker starts whichever class
     * that string names.
     */
    private static final String IMAGE_EDITOR = "com.mimevan.editor.gif.image.ImageEditorActivity";
    private static final Uri IMAGES = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    /**
     * Kept so the handed-on entities can be matched to the exact images added.
     */
    private final Uri[] holiday = new Uri[3];

    @Before
    public void setUp() throws Exception {
        TestMediaStore.install();
        for (int i = 0; i < 3; i++) { // newest first in the grid: holiday[2], [1], [0]
            // Modified times 10, 11, 12 put holiday[2] in cell 0 and holiday[0] in cell 2.
            holiday[i] = TestMediaStore.add(IMAGES, "Holiday", "h" + i + ".jpg", "image/jpeg", new byte[100], 40, 30, 0, 10 + i);
        }
        TestMediaStore.add(IMAGES, "Screens", "s.png", "image/png", new byte[100], 40, 30, 0, 5);
        // The GIF is the newest item but does not count as a still image, so its folder is left
        // out of the directory list.
        TestMediaStore.add(IMAGES, "Fun", "f.gif", "image/gif", GIF, 1, 1, 0, 50);
    }

    private ImagesPickerActivity openHoliday(int min, int max) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagesPickerActivity.class)
                .putExtra("key_min_count", min).putExtra("key_max_count", max).putExtra("key_data", IMAGE_EDITOR);
        ImagesPickerActivity activity = Robolectric.buildActivity(ImagesPickerActivity.class, intent).setup().get();
        RecyclerView dirs = activity.findViewById(R.id.picker_dir_view);
        // Only Holiday and Screens are listed; Holiday comes first.
        waitFor(() -> dirs.getChildCount() == 2); // GIFs are not still images
        View holidayRow = dirs.getChildAt(0);
        assertEquals("Holiday", ((TextView) holidayRow.findViewById(R.id.dir_name)).getText().toString());
        holidayRow.performClick();
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // The grid slides in, so cells are clicked only once its translation is back to 0 and all
        // three are laid out.
        waitFor(() -> grid.getTranslationY() == 0 && grid.getChildCount() == 3);
        return activity;
    }

    /**
     * Child index matches grid position only while all three cells are on screen.
     */
    private static View cell(ImagesPickerActivity activity, int position) {
        return ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildAt(position);
    }

    private static boolean checked(ImagesPickerActivity activity, int position) {
        return ((CheckBox) cell(activity, position).findViewById(R.id.checkbox)).isChecked();
    }

    @Test
    public void confirmStartsTheEditorWithThePickedImagesInPickingOrder() throws Exception {
        // Integer.MAX_VALUE leaves no practical upper limit.
        ImagesPickerActivity activity = openHoliday(2, Integer.MAX_VALUE);
        View confirm = activity.findViewById(R.id.confirm);
        // With nothing picked, confirm is not shown at all.
        assertEquals(View.INVISIBLE, confirm.getVisibility());

        cell(activity, 0).performClick(); // holiday[2]
        cell(activity, 2).performClick(); // holiday[0]
        // Confirm slides into place after the second pick, so the test waits for its translation
        // to reach 0.
        waitFor(() -> confirm.getTranslationY() == 0);
        assertEquals(View.VISIBLE, confirm.getVisibility());
        assertTrue(confirm.isEnabled());
        // The strip holds one view per pick.
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.selected)).getChildCount());

        confirm.performClick();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(IMAGE_EDITOR, editor.getComponent().getClassName());
        Parcelable[] picked = editor.getParcelableArrayExtra("key_data");
        assertEquals(2, picked.length);
        // The array follows click order, not grid order: holiday[2] was clicked first, then
        // holiday[0].
        assertEquals(holiday[2], ((MediaEntity) picked[0]).uri);
        assertEquals(holiday[0], ((MediaEntity) picked[1]).uri);
        assertEquals(2, ((MediaEntity) picked[0]).type);
        // The picker finishes once it has handed the images on.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void selectionHoldsToTheMinimumAndMaximumAndTheStripDeselects() throws Exception {
        ImagesPickerActivity activity = openHoliday(2, 2);
        View confirm = activity.findViewById(R.id.confirm);
        LinearLayout strip = activity.findViewById(R.id.selected);

        cell(activity, 0).performClick();
        // One pick is below the minimum of 2, so confirm stays disabled.
        assertFalse("one is below the minimum", confirm.isEnabled());
        cell(activity, 1).performClick();
        assertTrue(confirm.isEnabled());
        cell(activity, 2).performClick();
        // A third pick would pass the maximum of 2: the cell stays unchecked and the strip stays
        // at 2.
        assertFalse("a third is over the maximum", checked(activity, 2));
        assertEquals(2, strip.getChildCount());

        // Removing the first pick from the strip unchecks its cell and drops the count to 1, below
        // the minimum; the freed slot then lets cell 2 be picked.
        strip.getChildAt(0).performClick(); // the first pick leaves the strip and the grid
        assertFalse(checked(activity, 0));
        assertEquals(1, strip.getChildCount());
        assertFalse(confirm.isEnabled());
        cell(activity, 2).performClick();
        assertTrue(checked(activity, 2));
        assertTrue(confirm.isEnabled());
    }
}
