/*
 * Starts OuterActivity with ACTION_SEND intents that carry a content or file URI, as a share from
 * another app arrives, and reads the MediaEntity that the activity passes on as key_data.
 * homeThenEditor waits for the activity to finish, then takes the started intents, which come back
 * newest first: the editor, then home. GIF shares go to the GIF editor with type 0, and video
 * shares go to the video editor with type 1. A URI that cannot be read gives a failure toast, an
 * analytics log entry and no started activity.
 */
package app.editor.outer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.mimevan.editor.gif.gifeditor.GifEditorActivity;
import com.mimevan.editor.gif.main.MainActivity;
import com.mimevan.editor.gif.picker.TestMediaStore;
import com.mimevan.editor.gif.video.Mp4EditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.gif.picker.ui.MediaEntity;

/** Another app sends a GIF or a video to the app (ACTION_SEND). */
@RunWith(RobolectricTestRunner.class)
public class OuterActivityTest {

    private static OuterActivity send(Uri uri, String type) {
        // The stream URI and the MIME type are the only input. setup runs the activity through
        // create, start and resume.
        Intent intent = new Intent(Intent.ACTION_SEND).setType(type).putExtra(Intent.EXTRA_STREAM, uri);
        return Robolectric.buildActivity(OuterActivity.class, intent).setup().get();
    }

    /** The two intents started together: home first, then the editor; returns the editor's. */
    private static Intent homeThenEditor(OuterActivity activity, Class<?> editor) throws Exception {
        // The share is not handled when setup returns, so this waits for the activity to finish
        // before reading its started intents.
        TestMediaStore.waitFor(activity::isFinishing);
        Intent opened = shadowOf(activity).getNextStartedActivity(); // the last one started
        assertEquals(editor.getName(), opened.getComponent().getClassName());
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Home must be started as not a user launch. Because the default is true, an absent extra
        // fails the check.
        assertFalse(home.getBooleanExtra("key_is_user_launch", true));
        return opened;
    }

    @Test
    public void sharedGifContentOrFileUriOpensGifEditorWithTitlePathAndSize() throws Exception {
        TestMediaStore.install();
        // The name has an inner dot, so the test checks that only the final extension is removed,
        // leaving clip.v2.
        Uri uri = TestMediaStore.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "Shared", "clip.v2.gif",
                "image/gif", TestMediaStore.GIF, 1, 1, 0, 1);
        // A content URI resolves to its store row: the name without its extension, the byte size
        // of the GIF data, type 0, and the file path under DCIM.
        MediaEntity entity = homeThenEditor(send(uri, "image/gif"), GifEditorActivity.class).getParcelableExtra("key_data");
        assertEquals(uri, entity.uri);
        assertEquals("clip.v2", entity.name);
        assertEquals(TestMediaStore.GIF.length, entity.size);
        assertEquals(0, entity.type);
        assertTrue(entity.path.endsWith("DCIM/Shared/clip.v2.gif"));

        // The same file shared as a file URI must give the same name and type.
        File file = new File(entity.path);
        MediaEntity fromFile = homeThenEditor(send(Uri.fromFile(file), "image/gif"), GifEditorActivity.class).getParcelableExtra("key_data");
        assertEquals("clip.v2", fromFile.name);
        assertEquals(0, fromFile.type);
    }

    @Test
    public void sharedVideoFileOrContentUriOpensVideoEditor() throws Exception {
        // A 321-byte file. With a file URI, the name, size and path come straight from the file.
        File file = new File(Environment.getExternalStorageDirectory(), "Movies/trip.mp4");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[321]);
        }
        MediaEntity entity = homeThenEditor(send(Uri.fromFile(file), "video/mp4"), Mp4EditorActivity.class).getParcelableExtra("key_data");
        assertEquals("trip", entity.name);
        assertEquals(321, entity.size);
        assertEquals(1, entity.type);
        assertEquals(file.getAbsolutePath(), entity.path);

        TestMediaStore.install();
        // The second half shares a MediaStore video row instead, and its name loses the .mp4
        // ending.
        Uri clip = TestMediaStore.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Camera", "clip.mp4",
                "video/mp4", new byte[64], 32, 24, 1000, 1);
        MediaEntity fromStore = homeThenEditor(send(clip, "video/mp4"), Mp4EditorActivity.class).getParcelableExtra("key_data");
        assertEquals("clip", fromStore.name);
        assertEquals(1, fromStore.type);
    }

    @Test
    public void unreadableUriLogsFailureAndFinishes() throws Exception {
        ShadowLog.clear();
        // No provider answers this authority, so the URI cannot be read.
        OuterActivity activity = send(Uri.parse("content://nobody.here/missing.gif"), "image/gif");
        TestMediaStore.waitFor(activity::isFinishing);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Operation failed", ShadowToast.getTextOfLatestToast());
        // The failure event is checked through log entries under the FirebaseAnalytics tag, by its
        // name in the message.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(log -> log.msg.contains("Receive_Share_Failure")));
    }
}
