/*
 * Tests the video screen built on GSYVideoPlayer and Robolectric's media player shadow. It covers
 * switching between sources, the title, info sheet, share and back buttons, and message-mode
 * download and delete of the clip with its database row. Each test launches the screen with url
 * and name lists and waits until playback starts before acting.
 */
package valmerio.gtgroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.sollerio.gtmccloud.Database.DBManager;
import com.sollerio.gtmccloud.widget.gsy_video.SmartPickVideo;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import valmerio.gtgroup.Activity.MediaPlayActivity;

public class VideoTest extends AppTestBase {
    private MediaPlayActivity activity;
    private SmartPickVideo player;

    private void play(Intent intent, String... urls) throws Exception {
        for (String url : urls) {
            // The shadow media player prepares only sources registered here. Each one gets a 60000
            // ms duration and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        activity = launch(MediaPlayActivity.class, intent.putExtra("title", "Clip")
                .putStringArrayListExtra("url", new ArrayList<>(Arrays.asList(urls)))
                .putStringArrayListExtra("name", new ArrayList<>(Arrays.asList(urls))));
        player = (SmartPickVideo) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        waitUntil(() -> GSYVideoManager.instance().isPlaying());
    }

    private void choose(int item) {
        player.findViewById(R.id.switchSource).performClick();
        // The item index follows the url order given to play, so 1 is b.mp4 and 2 is c.mp4.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    @Test
    public void switchPlaysTheChosenSourceAndAFailedOneGoesBack() throws Exception {
        // Registering an IOException for c.mp4 makes preparing that source fail.
        ShadowMediaPlayer.addException(DataSource.toDataSource("http://cloud.test/c.mp4"), new IOException("gone"));
        play(new Intent(), "http://cloud.test/a.mp4", "http://cloud.test/b.mp4", "http://cloud.test/c.mp4");
        GSYVideoManager first = GSYVideoManager.instance();
        choose(1);
        // A successful switch yields a new GSYVideoManager instance, so identity shows whether it
        // took effect.
        waitUntil(() -> GSYVideoManager.instance() != first && GSYVideoManager.instance().isPlaying());
        GSYVideoManager second = GSYVideoManager.instance();
        choose(2);
        waitUntil(() -> "change Fail".equals(ShadowToast.getTextOfLatestToast()));
        // After the failed switch, the manager playing b.mp4 is still current and still playing.
        assertTrue(GSYVideoManager.instance() == second && second.isPlaying());
        choose(1);
        // This toast is read without waiting, so choosing the source already playing is answered
        // at once.
        assertEquals("已经是 http://cloud.test/b.mp4", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playsWithTitleInfoSheetShareByLinkAndBack() throws Exception {
        play(new Intent().putExtra("isShowInfo", true).putExtra("isShowShare", true).putExtra("infoText", "About the clip")
                .putExtra("path", "/sdcard/clip.mp4"), "http://cloud.test/a.mp4");
        assertEquals("Clip", player.getTitleTextView().getText().toString());
        for (int state : new int[]{BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.STATE_COLLAPSED}) {
            player.btnInfo.performClick();
            // One second of idling lets the bottom sheet settle before its state is read. The
            // first tap expands it and the second collapses it.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertEquals(state, player.mBottomSheetBehavior.getState());
        }
        player.btnShare.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Item 0 of the share dialog must lead to a chooser whose wrapped intent carries the
        // infoText extra as its text.
        assertEquals("About the clip", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        player.btnBack.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void messageModeDownloadsThenDeletes() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every request gets the same small body, whatever its path, so the download works
                // no matter which or how many requests are made.
                return new MockResponse().setBody("video bytes");
            }
        });
        play(new Intent().putExtra("isMessageMode", true).putExtra("fileId", 5), server.url("/files/intro.mp4").toString());
        player.btnDownload.performClick();
        waitUntil(() -> player.isDownload);
        // The file name is built from fileId 5.
        File file = new File(activity.getFilesDir(), "attachments/message_file5.png");
        assertTrue(file.exists());
        assertEquals(1, DBManager.getInstance(activity).getMessageFileDao().count());
        // The button shows the delete icon once the clip is downloaded, and the download icon
        // again after deleting.
        assertEquals(R.drawable.btn_delet_n, shadowOf(player.btnDownload.getDrawable()).getCreatedFromResId());
        player.btnDownload.performClick();
        assertFalse(file.exists());
        assertEquals(0, DBManager.getInstance(activity).getMessageFileDao().count());
        assertEquals(R.drawable.ic_download, shadowOf(player.btnDownload.getDrawable()).getCreatedFromResId());
    }
}
