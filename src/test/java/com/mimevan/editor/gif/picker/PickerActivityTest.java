/*
 * Robolectric tests of PickerActivity against rows in TestMediaStore. Each test seeds image or
 * video rows, starts the picker with key_type and the editor's class name in key_data, waits for
 * the folder list, opens a folder row and taps a grid cell, then reads the editor intent the
 * shadow captured. A folder's grid is shown by sliding it: translationY above zero while hidden,
 * zero when open, and back goes from the grid to the folder list. The last test takes the system
 * document picker path instead, with a faked result.
 */
package com.mimevan.editor.gif.picker;

import static com.mimevan.editor.gif.picker.TestMediaStore.GIF;
import static com.mimevan.editor.gif.picker.TestMediaStore.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.library.ad.AdHost;
import com.mimevan.gif.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.ads.PickerBannerLogAction;
import app.gif.picker.ui.MediaEntity;

import pl.droidsonroids.gif.GifDrawable;

/** Jobs 2 and 3: the GIF and video picker, by folder or through the system file picker. */
@RunWith(RobolectricTestRunner.class)
public class PickerActivityTest {
    /**
     * Editors are named by string; the picker receives the name in key_data and the tests compare
     * it with the started component's class name.
     */
    private static final String GIF_EDITOR = "com.mimevan.editor.gif.gifeditor.GifEditorActivity";
    private static final String MP4_EDITOR = "com.mimevan.editor.gif.video.Mp4EditorActivity";
    private static final Uri IMAGES = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    private static final Uri VIDEOS = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

    @Before
    public void setUp() {
        // Registers the fake provider under MediaStore.AUTHORITY before each test so the picker's
        // queries and file opens reach it.
        TestMediaStore.install();
    }

    /**
     * In these tests key_type 0 picks GIFs and 1 picks videos.
     */
    private static PickerActivity start(int type, String editor) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PickerActivity.class)
                .putExtra("key_type", type).putExtra("key_data", editor);
        return Robolectric.buildActivity(PickerActivity.class, intent).setup().get();
    }

    /** Taps the folder row named {@code name}; fails when there is none. */
    private static void openFolder(PickerActivity activity, String name) {
        // Only rows already laid out as children are searched, so callers wait for the folder
        // count first.
        RecyclerView dirs = activity.findViewById(R.id.picker_dir_view);
        for (int i = 0; i < dirs.getChildCount(); i++) {
            View row = dirs.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.dir_name)).getText().toString())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no folder " + name);
    }

    private static int rowCount(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // Returns 0 while no adapter is set, letting waitFor poll from before loading without a
        // null pointer.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void gifPickerListsFoldersAndOpensTheEditorWithThePickedGif() throws Exception {
        // The last argument is date_modified: newest.gif at 300 must sort ahead of older.gif at
        // 100 within Fun, which the tap on child 0 below relies on.
        TestMediaStore.add(IMAGES, "Fun", "older.gif", "image/gif", GIF, 1, 1, 0, 100);
        Uri newest = TestMediaStore.add(IMAGES, "Fun", "newest.gif", "image/gif", GIF, 1, 1, 0, 300);
        TestMediaStore.add(IMAGES, "Download", "other.gif", "image/GIF", GIF, 1, 1, 0, 200);
        TestMediaStore.add(IMAGES, "Photos", "photo.jpg", "image/jpeg", GIF, 1, 1, 0, 400);

        // The home screen, the ad host, preloads the picker banner before it opens the picker.
        AdHost.host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PickerBannerLogAction.INSTANCE.invoke();
        // Runs the preload's posted work so the banner is ready before the picker starts.
        shadowOf(Looper.getMainLooper()).idle();
        PickerActivity activity = start(0, GIF_EDITOR);
        waitFor(() -> rowCount(activity, R.id.picker_dir_view) == 2);
        // The picker banner shows in its place at the bottom.
        waitFor(() -> ((ViewGroup) activity.findViewById(R.id.banner_container)).getChildCount() > 0);
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // No folder is open yet, so the grid sits translated below the folder list.
        assertTrue("the grid waits below", grid.getTranslationY() > 0);

        openFolder(activity, "Fun");
        waitFor(() -> "Fun".contentEquals(toolbar.getSubtitle()));
        // Opening a folder brings the grid fully into place, exactly zero.
        assertEquals(0f, grid.getTranslationY(), 0f);
        assertEquals(2, rowCount(activity, R.id.recycler_view));

        // back slides the grid away and keeps the picker open
        activity.getOnBackPressedDispatcher().onBackPressed();
        waitFor(() -> grid.getTranslationY() > 0);
        // Leaving the folder clears its name from the subtitle.
        assertEquals("", toolbar.getSubtitle().toString());
        assertFalse(activity.isFinishing());

        openFolder(activity, "Fun");
        // Both conditions matter: the slide back must end and both cells of Fun must be laid out
        // before one is tapped.
        waitFor(() -> grid.getTranslationY() == 0 && grid.getChildCount() == 2);
        // the reopened folder shows its GIFs again
        waitFor(() -> ((ImageView) grid.getChildAt(0).findViewById(R.id.media_icon)).getDrawable() instanceof GifDrawable);
        grid.getChildAt(0).performClick(); // newest first
        // peek leaves the start in the queue; getNextStartedActivity then takes it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(GIF_EDITOR, editor.getComponent().getClassName());
        MediaEntity picked = editor.getParcelableExtra("key_data");
        assertEquals(newest, picked.uri);
        assertEquals("newest.gif", picked.name);
        assertEquals(0, picked.type);
        // TestMediaStore.add writes files under DCIM/<folder>/<name>, so the path must come from
        // the row's _data.
        assertTrue(picked.path.endsWith("DCIM/Fun/newest.gif"));
    }

    @Test
    public void videoPickerShowsDurationsAndOpensTheVideoEditor() throws Exception {
        // 2048 zero bytes and 65000 ms: the cell should read 01:05 (65 s) and 2.05 kB (2048 / 1000
        // = 2.048, rounded to two places).
        Uri clip = TestMediaStore.add(VIDEOS, "Camera", "clip.mp4", "video/mp4", new byte[2048], 640, 360, 65000, 100);
        // A duration of 0 stands for a clip of unknown length; 1024 bytes should read 1.02 kB.
        TestMediaStore.add(VIDEOS, "Screen", "unknown.mp4", "video/mp4", new byte[1024], 640, 360, 0, 50);

        PickerActivity activity = start(1, MP4_EDITOR);
        waitFor(() -> rowCount(activity, R.id.picker_dir_view) == 2);
        openFolder(activity, "Camera");
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        waitFor(() -> grid.getTranslationY() == 0 && grid.getChildCount() == 1);
        View cell = grid.getChildAt(0);
        assertEquals("01:05", ((TextView) cell.findViewById(R.id.duration)).getText().toString());
        assertEquals("2.05 kB", ((TextView) cell.findViewById(R.id.size)).getText().toString());

        cell.performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(MP4_EDITOR, editor.getComponent().getClassName());
        MediaEntity picked = editor.getParcelableExtra("key_data");
        assertEquals(clip, picked.uri);
        assertEquals(1, picked.type);
        // The row's duration in milliseconds reaches the editor unchanged.
        assertEquals(65000, picked.duration);

        // the same cell, showing a clip of unknown length, has no duration label
        activity.getOnBackPressedDispatcher().onBackPressed();
        waitFor(() -> grid.getTranslationY() > 0);
        openFolder(activity, "Screen");
        // The RecyclerView reuses the same cell view, so waiting until its size text reads 1.02 kB
        // proves it was rebound for the new clip; its duration must then be cleared rather than
        // left at 01:05.
        waitFor(() -> grid.getTranslationY() == 0 && grid.getChildAt(0) == cell
                && "1.02 kB".contentEquals(((TextView) cell.findViewById(R.id.size)).getText()));
        assertEquals("", ((TextView) cell.findViewById(R.id.duration)).getText().toString());
    }

    @Test
    public void systemFilePickerHandsTheDocumentToTheEditorOrTellsItFailed() throws Exception {
        Uri document = TestMediaStore.add(IMAGES, "Download", "doc.gif", "image/gif", GIF, 1, 1, 0, 100);
        PickerActivity activity = start(0, GIF_EDITOR);
        // One GIF row means one folder row.
        waitFor(() -> rowCount(activity, R.id.picker_dir_view) == 1);
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.system_picker).performClick();
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.getAction());
        // A GIF picker asks the document picker for image/gif only.
        assertArrayEquals(new String[]{"image/gif"}, request.intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
        // Acts as if the user picked the document; the picker then reads its name and size through
        // the provider.
        shadow.receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(document));
        waitFor(() -> shadow.peekNextStartedActivity() != null);
        Intent editor = shadow.getNextStartedActivity();
        assertEquals(GIF_EDITOR, editor.getComponent().getClassName());
        MediaEntity picked = editor.getParcelableExtra("key_data");
        assertEquals(document, picked.uri);
        assertEquals("doc.gif", picked.name);
        // The reported size must match the bytes written, GIF.length.
        assertEquals(GIF.length, picked.size);

        // a document the provider has no row for
        activity.findViewById(R.id.system_picker).performClick();
        request = shadow.getNextStartedActivityForResult();
        // Id 999 has no row, so the provider's query is empty and its openFile throws
        // FileNotFoundException.
        shadow.receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(IMAGES, "999")));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Operation failed", ShadowToast.getTextOfLatestToast());
        // Drains every remaining start; none may name a component, so no editor was opened for the
        // missing document.
        for (Intent next; (next = shadow.getNextStartedActivity()) != null; ) {
            assertNull("no editor opens", next.getComponent());
        }
    }
}

