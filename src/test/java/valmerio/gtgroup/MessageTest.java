/*
 * Tests the message screen's log-in and list against enqueued answers. The login request's JSON
 * body is checked, the token it returns must appear in the list request, and tapping a video
 * message must open the player in message mode. Empty fields must send nothing, a refused log-in
 * must show the server's text, and a failed attachment download must dismiss its dialog.
 */
package valmerio.gtgroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.sollerio.gtmccloud.message.ui.dialog.ProgressDialogFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;
import valmerio.gtgroup.Activity.MediaPlayActivity;
import valmerio.gtgroup.Activity.MessageServiceActivity;

public class MessageTest extends AppTestBase {
    /**
     * Returns right after the click, without waiting for the requests it starts.
     */
    private MessageServiceActivity logIn(String account, String password) {
        MessageServiceActivity messages = launch(MessageServiceActivity.class, null);
        ((EditText) messages.findViewById(R.id.account)).setText(account);
        ((EditText) messages.findViewById(R.id.password)).setText(password);
        messages.findViewById(R.id.login).performClick();
        return messages;
    }

    @Test
    public void logInListsMessagesAndAVideoOpensInMessageMode() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":true,\"token\":\"t1\"}"));
        // Answers are served in the order enqueued: the first goes to the login request and the
        // second to the message list.
        server.enqueue(new MockResponse().setBody("[{\"id\":1,\"title\":\"Training\",\"date\":\"2026-12-05\",\"text\":\"Watch it\",\"file_id\":5,"
                + "\"file_name\":\"intro.mp4\",\"file_mime\":\"video/mp4\",\"file_url\":\"http://cloud.test/intro.mp4\"}]"));
        ListView list = logIn("demo", "demo123").findViewById(R.id.list);
        waitUntil(() -> list.getCount() == 1);
        JSONObject login = new JSONObject(server.takeRequest().getBody().readUtf8());
        assertEquals("demo demo123", login.getString("account") + " " + login.getString("password"));
        // t1 is the token from the login answer above.
        assertEquals("/message/list?token=t1", server.takeRequest().getPath());
        shadowOf(list).performItemClick(0);
        Intent video = nextStarted();
        assertEquals(MediaPlayActivity.class.getName(), video.getComponent().getClassName());
        assertTrue(video.getBooleanExtra("isMessageMode", false));
        // The 5 comes from the listed message's file_id.
        assertEquals(5, video.getIntExtra("fileId", 0));
    }

    @Test
    public void emptyFieldIsToldAndNothingIsSent() {
        logIn("demo", "");
        assertEquals("Enter the account and the password", ShadowToast.getTextOfLatestToast());
        // No request reached the server, so the empty field is caught before any network call.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void refusedLogInShowsTheServersMessage() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":false,\"message\":\"Wrong account or password\"}"));
        logIn("demo", "bad");
        waitUntil(() -> "Wrong account or password".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void failedAttachmentDownloadSaysSoAndCloses() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A bare FragmentActivity hosts the dialog, so only the dialog's own download runs, and
        // the enqueued 404 answers it.
        ProgressDialogFragment dialog = new ProgressDialogFragment(server.url("/files/gone.mp4").toString(), 9, "mp4", true);
        // The one-element array lets the lambda record a path. It stays null, which shows the
        // callback never fired.
        String[] handed = {null};
        dialog.setCallBackListener(path -> handed[0] = path);
        dialog.show(host.getSupportFragmentManager(), "progress_dialog");
        waitUntil(() -> "Loading failed".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil(() -> !dialog.isAdded());
        assertEquals(null, handed[0]);
    }
}
