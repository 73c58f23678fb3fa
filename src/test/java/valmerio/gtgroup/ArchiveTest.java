/*
 * Drives the archive screen against enqueued answers. A one-file list is served first and the file
 * body after it. The tests then tap the row to download, stop and resume, unzip a book, or open a
 * finished PDF. Row state is read by binding a fresh view holder, and finished downloads are
 * compared byte for byte in the app's files folder.
 */
package valmerio.gtgroup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sollerio.gtmccloud.Database.DBManager;
import com.sollerio.gtmccloud.Database.Table_File;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;
import valmerio.gtgroup.Activity.ArchiveActivity;
import valmerio.gtgroup.Activity.PdfActivity;

public class ArchiveTest extends AppTestBase {
    private ArchiveActivity archive;
    private RecyclerView grid;

    private void list(String name, String type, byte[] bytes) {
        // The list always names one file with file_id 7, which the download paths below depend on.
        // file_extension is the text after the first dot, so "manual.pdf" gives "pdf", and size is
        // the byte count.
        server.enqueue(new MockResponse().setBody("[{\"file_id\":7,\"name\":\"" + name + "\",\"type\":\"" + type + "\",\"file_extension\":\""
                + name.substring(name.indexOf('.') + 1) + "\",\"file_url\":\"" + server.url("/files/" + name) + "\",\"size\":" + bytes.length + "}]"));
    }

    private void open(String name, String type, byte[] bytes) throws Exception {
        list(name, type, bytes);
        archive = launch(ArchiveActivity.class, null);
        grid = archive.findViewById(R.id.recyclerView);
        // Answers are served in queue order, so the list goes to the activity's first request. Any
        // file body has to be enqueued after this returns.
        waitUntil(() -> grid.getAdapter().getItemCount() == 1);
    }

    private String row(boolean tap) {
        // A new holder bound at position 0 shows the adapter's current data without waiting for a
        // layout pass.
        RecyclerView.ViewHolder holder = grid.getAdapter().createViewHolder(grid, 0);
        grid.getAdapter().bindViewHolder(holder, 0);
        if (tap) holder.itemView.performClick();
        return ((TextView) holder.itemView.findViewById(android.R.id.text2)).getText().toString();
    }

    private static String toast() {
        // An empty string when no toast has appeared lets waitUntil compare without a null check.
        return ShadowToast.getLatestToast() == null ? "" : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    private File downloaded(String extension) {
        return new File(archive.getFilesDir(), "attachments/archive_file7_content." + extension);
    }

    @Test
    public void tapDownloadsAFileThenOpensIt() throws Exception {
        byte[] bytes = "%PDF-1.4 manual".getBytes();
        open("manual.pdf", "pdf", bytes);
        server.enqueue(new MockResponse().setBody(new Buffer().write(bytes)));
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("pdf · To download", row(true));
        waitUntil(() -> toast().equals("manual.pdf downloaded"));
        assertEquals(archive.getResources().getColor(R.color.bar_color), ((ColorDrawable) ShadowToast.getLatestToast().getView().getBackground()).getColor());
        assertArrayEquals(bytes, Files.readAllBytes(downloaded("pdf").toPath()));
        waitUntil(() -> row(false).equals("pdf · Downloaded"));
        // Listing the same file again under the type "manual" checks two things: the stored
        // downloaded state survives a refresh, and the shown type follows the new list.
        list("manual.pdf", "manual", bytes);
        archive.initData();
        waitUntil(() -> row(false).equals("manual · Downloaded"));
        row(true);
        assertEquals(PdfActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void secondTapStopsAndNextResumesWithRange() throws Exception {
        stopThenResume(206);
    }

    @Test
    public void resumeAnsweredWithTheWholeFileRewritesIt() throws Exception {
        stopThenResume(200);
    }

    private void stopThenResume(int code) throws Exception {
        byte[] bytes = new byte[8192];
        // A fixed seed keeps the 8192 bytes the same on every run.
        new java.util.Random(1).nextBytes(bytes);
        open("intro.mp4", "video", bytes);
        // At 1024 bytes per 200 ms the body takes about 1.6 s, which leaves time for the second
        // tap to stop it partway.
        server.enqueue(new MockResponse().setBody(new Buffer().write(bytes)).throttleBody(1024, 200, TimeUnit.MILLISECONDS));
        row(true);
        waitUntil(() -> row(false).startsWith("video · Downloading"));
        row(true);
        Table_File file = DBManager.getInstance(archive).getFileDao().loadAll().get(0);
        // Waiting until the stored size matches the partial file on disk makes sure the stop was
        // recorded before the resume.
        waitUntil(() -> file.getCurrentSize() > 0 && file.getCurrentSize() == downloaded("mp4").length());
        int stoppedAt = file.getCurrentSize();
        assertTrue(stoppedAt < bytes.length);
        // For 206 the server sends only the rest, for example bytes 3072 to 8191 after a stop at
        // 3072. For 200 it sends all 8192 bytes and the app has to write them from the start. Both
        // cases must end with the same file.
        int from = code == 206 ? stoppedAt : 0;
        server.enqueue(new MockResponse().setResponseCode(code).setBody(new Buffer().write(bytes, from, bytes.length - from)));
        row(true);
        waitUntil(() -> !file.getFile_needDownload());
        // The first two requests are the list and the interrupted download; the third one is the
        // resume.
        server.takeRequest();
        server.takeRequest();
        assertTrue(server.takeRequest().getHeader("Range").startsWith("bytes=" + stoppedAt + "-"));
        assertArrayEquals(bytes, Files.readAllBytes(downloaded("mp4").toPath()));
    }

    @Test
    public void downloadedBookIsUnzipped() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("book/page1.txt"));
            out.write("page one".getBytes());
        }
        open("book.zip", "book", zip.toByteArray());
        server.enqueue(new MockResponse().setBody(new Buffer().write(zip.toByteArray())));
        row(true);
        // The book is expected unpacked under catalog/7/, keeping the entry's own folder path.
        File page = new File(archive.getFilesDir(), "catalog/7/book/page1.txt");
        waitUntil(page::exists);
        assertEquals("page one", Files.readString(page.toPath()));
    }

    @Test
    public void failedListSaysSoAndKeepsStoredRows() throws Exception {
        byte[] bytes = new byte[10];
        open("old.pdf", "pdf", bytes);
        server.enqueue(new MockResponse().setResponseCode(500).setBody("error"));
        archive = launch(ArchiveActivity.class, null);
        waitUntil(() -> toast().equals("Loading failed"));
        // The row stored by the first launch is still listed after the failed reload.
        assertEquals(1, ((RecyclerView) archive.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
