/*
 * Robolectric tests of the saved-GIF list. Each test fills the shared output folder through
 * Outputs, builds OutputActivity, then reads the RecyclerView's BaseQuickAdapter once one is set,
 * polling with waitFor so the main looper can finish the list's loading. The delete test goes
 * further: it installs TestMediaStore so the saved GIF has a MediaStore row, follows the tap into
 * ResultActivity, confirms the delete there, and hands the result back to the list by hand.
 */
package com.mimevan.editor.gif.output;

import static com.mimevan.editor.gif.picker.TestMediaStore.GIF;
import static com.mimevan.editor.gif.picker.TestMediaStore.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mimevan.editor.gif.picker.TestMediaStore;
import com.mimevan.editor.gif.result.Outputs;
import com.mimevan.editor.gif.result.ResultActivity;
import com.mimevan.gif.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.gif.picker.ui.MediaEntity;

/** Job 6: the saved GIFs, newest first; a tap opens the result screen, a delete there drops the item. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OutputActivityTest {
    @Before
    public void setUp() {
        // The output folder is a static of GifStorage and stays the same across tests, so files
        // written by an earlier test would otherwise show up in this one's list.
        Outputs.clear();
    }

    /**
     * The adapter may be set only after setup() returns, so this polls until it exists. The cast
     * is unchecked and expects the list's adapter to be a BaseQuickAdapter of MediaEntity.
     */
    private static BaseQuickAdapter<MediaEntity, ?> open(OutputActivity activity) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null);
        return (BaseQuickAdapter<MediaEntity, ?>) list.getAdapter();
    }

    /**
     * Names come back in adapter order, so the asserts check the sort order as well as which files
     * are shown.
     */
    private static List<String> titles(BaseQuickAdapter<MediaEntity, ?> adapter) {
        List<String> titles = new ArrayList<>();
        for (MediaEntity entity : adapter.getData()) titles.add(entity.name);
        return titles;
    }

    @Test
    public void listsOnlyTheGifsNewestFirst() throws Exception {
        // Last-modified times are in milliseconds: 3_000_000 > 2_000_000 > 1_000_000 gives
        // newest.GIF, middle.gif, old.gif. The upper-case extension must still count, and
        // notes.txt, though newest, must be left out.
        Outputs.write("old.gif", GIF, 1_000_000L);
        Outputs.write("newest.GIF", GIF, 3_000_000L);
        Outputs.write("middle.gif", GIF, 2_000_000L);
        Outputs.write("notes.txt", GIF, 4_000_000L);
        OutputActivity activity = Robolectric.buildActivity(OutputActivity.class).setup().get();

        BaseQuickAdapter<MediaEntity, ?> adapter = open(activity);
        assertEquals(java.util.Arrays.asList("newest.GIF", "middle.gif", "old.gif"), titles(adapter));
        // The subtitle is expected to show the folder with "[sdcard]" in place of the storage
        // root.
        assertEquals("[sdcard]/Pictures/BetterGif", activity.<androidx.appcompat.widget.Toolbar>findViewById(R.id.toolbar).getSubtitle());
    }

    @Test
    public void showsTheEmptyViewWhenThereAreNoGifs() throws Exception {
        BaseQuickAdapter<MediaEntity, ?> adapter = open(Robolectric.buildActivity(OutputActivity.class).setup().get());

        assertEquals(0, adapter.getData().size());
        // With no data the adapter shows its empty layout, whose first child is the message text.
        assertTrue(adapter.hasEmptyView());
        TextView empty = (TextView) adapter.getEmptyLayout().getChildAt(0);
        assertEquals("No GIFs yet", empty.getText().toString());
    }

    @Test
    public void aGifDeletedOnItsResultScreenLeavesTheFolderAndTheList() throws Exception {
        File kept = Outputs.write("kept.gif", GIF, 1_000_000L);
        // The newer time (2_000_000 against 1_000_000) puts doomed.gif first, so it becomes child
        // 0 and is the row tapped below.
        File doomed = Outputs.write("doomed.gif", Outputs.GIF_3X2, 2_000_000L);
        TestMediaStore.install(); // the saved GIF's row: the delete goes through the MediaStore
        Uri uri = TestMediaStore.addRow(doomed);
        OutputActivity activity = Robolectric.buildActivity(OutputActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        BaseQuickAdapter<MediaEntity, ?> adapter = open(activity);
        // The adapter's data is not enough: performClick needs both rows laid out as child views.
        waitFor(() -> list.getChildCount() == 2);

        list.getChildAt(0).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Intent intent = started.intent;
        assertEquals(ResultActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("key_from_output", false));
        // Robolectric does not launch started activities, so the result screen is built from the
        // captured intent.
        ActivityController<ResultActivity> result = Robolectric.buildActivity(ResultActivity.class, intent).setup();
        Outputs.deleteConfirmed(result.get());
        // The delete finishes the screen only after its work completes, hence the wait rather than
        // an immediate check.
        waitFor(() -> result.get().isFinishing());

        assertFalse(doomed.exists());
        // TestMediaStore turns the id at the end of the uri into an _id match, so a count of 0
        // means the row itself is gone.
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null)) {
            assertEquals(0, cursor.getCount());
        }
        assertTrue(kept.exists());
        assertEquals(Activity.RESULT_OK, shadowOf(result.get()).getResultCode());
        // The list's result callback is fed by hand; it must drop doomed.gif from the adapter
        // without a reload, leaving only kept.gif.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
        assertEquals(java.util.Arrays.asList("kept.gif"), titles(adapter));
    }
}
