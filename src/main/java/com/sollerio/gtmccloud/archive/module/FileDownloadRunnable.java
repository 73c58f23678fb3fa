/*
 * Downloads one archive file over HTTP into the app's attachments directory, resuming from the
 * record's stored size with a Range header, and posts an EventBus progress event for each chunk
 * read. After the transfer it writes the local path and byte count back to this record and to
 * every other record with the same file id. A cleanup step then prunes the shared progress map,
 * starts unzip and catalog loading for books or zip files (or shows a toast for others) and posts
 * a final ended event. stopDownload may be called from another thread to end the read loop early,
 * which leaves the partial data on disk and the record still marked as needing download.
 */
package com.sollerio.gtmccloud.archive.module;

import android.app.Activity;
import android.os.Handler;
import android.widget.Toast;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.sollerio.gtmccloud.Database.DBManager;
import com.sollerio.gtmccloud.Database.Table_File;
import com.sollerio.gtmccloud.Database.Table_FileDao;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.archive.ArchiveAdapter;
import com.sollerio.gtmccloud.event.ArchiveDownLoadEvent;
import com.sollerio.gtmccloud.event.ArchiveUnZipEvent;
import com.sollerio.gtmccloud.widget.catalog.CatalogLoadingRunnable;
import com.sollerio.gtmccloud.widget.toast.Toasty;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class FileDownloadRunnable implements Runnable {
    private Activity activity;
    private HashMap<Long, DownloadProgreesData> progressMap;
    private HashMap<Long, Long> unzippedIds;
    private Table_File file = new Table_File();
    private Table_FileDao fileDao;
    /**
     * Written by stopDownload and read by the download loop on another thread; volatile makes the
     * change visible to the loop.
     */
    private volatile boolean running;

    public static final int DOWNLOAD_PROCESS = 0b01101011;
    public static final int FileDownload_ENDED = 0b011001001;

    /**
     * The handler and viewHolder arguments are not stored. Only this constructor sets unzippedIds;
     * with the other one it stays null and the unzippedIds bookkeeping in the cleanup is skipped.
     */
    public FileDownloadRunnable(Activity activity, Handler handler, Table_File file, HashMap<Long, DownloadProgreesData> progreesDataHashMap, HashMap<Long, Long> unzippedIds, ArchiveAdapter.ViewHolder viewHolder) {
        this.activity = activity;
        this.file = file;
        this.progressMap = progreesDataHashMap;
        this.unzippedIds = unzippedIds;
        fileDao = DBManager.getInstance(activity).getFileDao();
        running = true;
    }

    public FileDownloadRunnable(Activity activity, Handler handler, Table_File file, HashMap<Long, DownloadProgreesData> progreesDataHashMap) {
        this.activity = activity;
        this.file = file;
        this.progressMap = progreesDataHashMap;
        fileDao = DBManager.getInstance(activity).getFileDao();
        running = true;
    }

    private void showDownloadToast() {
        Toasty.success(activity, file.getName() + activity.getResources().getString(R.string.Text_Archive_Download), Toast.LENGTH_SHORT, true).show();
    }

    public String getUrl() {
        return file.getFile_url();
    }

    @Override
    public void run() {
        // Bytes already saved by an earlier, interrupted run; 0 means a fresh download.
        int startPos = file.getCurrentSize();
        // The local name keeps the URL's last extension, e.g. file id 12 with a URL ending in
        // "a.pdf" gives "archive_file12_content.pdf".
        String path = "archive_file" + file.getFile_id() + "_content" + file.getFile_url().substring(file.getFile_url().lastIndexOf("."));
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                .build();

        Request request;
        try {
            // A resumed download asks for the bytes from startPos through the record's size, e.g.
            // startPos 4096 and size 10000 send "bytes=4096-10000".
            if (startPos == 0) {
                request = new Request.Builder()
                        .url(file.getFile_url())
                        .build();
            } else
                request = new Request.Builder()
                        .url(file.getFile_url())
                        .addHeader("Range", "bytes=" + startPos + "-" + file.getSize())
                        .build();
        } catch (IllegalArgumentException e) {
            // OkHttp rejects a malformed URL with IllegalArgumentException; the run then ends
            // without any event or cleanup.
            return;
        }

        try {
            Response response = FirebasePerfOkHttpClient.execute(okHttpClient.newCall(request));
            // Any non-2xx status ends the run without an event, though the finally block still
            // runs.
            if (!(response.code() / 100 == 2)) {
                return;
            } else {
                InputStream inputStream = response.body().byteStream();
                BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
                byte[] data = new byte[1024];
                int len = 0;
                // Only a 206 partial reply continues counting from startPos; a plain 200 carries
                // the whole file, so counting restarts at zero.
                long total = response.code() == 206 ? startPos : 0;

                File localFile = null;

                if (path.contains("files/attachments/")) {
                    localFile = new File(path);
                } else {
                    // Files go into an attachments folder under the app's internal files
                    // directory, which is created on first use.
                    File dir = new File(activity.getFilesDir(), "attachments");
                    if (!dir.exists()) {
                        dir.mkdir();
                    }
                    localFile = new File(dir, path);
                }

                // Appends when total is non-zero (a 206 resume) and truncates otherwise, so a full
                // 200 reply overwrites any earlier partial file.
                BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(localFile, total != 0));

                // running is checked before each read, so stopDownload ends the loop after the
                // current chunk; each event carries the chunk length and the running total cast to
                // int.
                while (running && (len = bufferedInputStream.read(data)) != -1) {
                    bufferedOutputStream.write(data, 0, len);
                    total += len;
                    EventBus.getDefault().post(new ArchiveDownLoadEvent(
                            file.getId(), file.getFile_id(), file.getFile_url(), DOWNLOAD_PROCESS, len, (int) total,
                            "", true, file.getFile_extension(), file.getFile_path()
                    ));
                }
                bufferedOutputStream.flush();
                bufferedOutputStream.close();
                bufferedInputStream.close();
                response.close();

                String absolutePath = localFile.getAbsolutePath();
                file.setFile_path(absolutePath);
                file.setCurrentSize((int) total);
                // Only a download that was not stopped clears the need-download flag; a stopped
                // one keeps its partial size so the next run resumes from it.
                if (running)
                    file.setFile_needDownload(false);
                fileDao.update(file);

                // Other records that point at the same remote file id share this one downloaded
                // copy, so they receive the same path, size and flag.
                List<Table_File> table_files = fileDao.queryBuilder().where(
                        Table_FileDao.Properties.File_id.eq(file.getFile_id())
                ).where(
                        Table_FileDao.Properties.Id.notEq(file.getId())
                ).list();

                for (int i = 0; i < table_files.size(); i++) {
                    table_files.get(i).setFile_path(absolutePath);
                    table_files.get(i).setCurrentSize((int) total);
                    if (running)
                        table_files.get(i).setFile_needDownload(false);
                }
                fileDao.updateInTx(table_files);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // After an I/O failure, an ended event with -1 sizes reports it; the record is not
            // updated, so its stored size stays as it was.
            EventBus.getDefault().post(
                    new ArchiveDownLoadEvent(
                            file.getId(), file.getFile_id(), file.getFile_url(),
                            FileDownload_ENDED, -1, -1,
                            "", true, file.getFile_extension(),
                            file.getFile_path()
                    )
            );
        } finally {
            if (file != null && progressMap != null) {
                try {
                    // Any exception here, such as a missing entry for this id, is ignored.
                    DownloadProgreesData bookProgress = progressMap.get(file.getId());
                    if (bookProgress.getCurrentSize() >= file.getSize()) {
                        progressMap.remove(file.getId());
                    }
                } catch (Exception e) {

                }
                if (file.getFile_path() != null) {
                    // Books and zip archives go on to unpacking: the id is recorded, an unzip
                    // event with code 301 is posted and catalog loading runs synchronously on this
                    // thread.
                    if (file.getType().equals("book") || file.getFile_extension().equals("zip")) {
                        if (!file.getFile_needDownload()) {
                            if (unzippedIds != null)
                                unzippedIds.put(file.getId(), file.getId());
                            EventBus.getDefault().post(new ArchiveUnZipEvent(file.getId(), 301, 0, file.getName()));
                            new CatalogLoadingRunnable(activity, file.getId().toString(), file.getFile_id().toString()).run();
                        }
                    } else {
                        if (!file.getFile_needDownload())
                            activity.runOnUiThread(this::showDownloadToast);
                    }
                }
                // Complete downloads drop their progress entry and post the ended event carrying
                // the name and final local path.
                if (!file.getFile_needDownload()) {
                    progressMap.remove(file.getId());
                    EventBus.getDefault().post(
                            new ArchiveDownLoadEvent(
                                    file.getId(), file.getFile_id(), file.getFile_url(),
                                    FileDownload_ENDED, -1, -1,
                                    file.getName(), false, file.getFile_extension(),
                                    file.getFile_path()
                            )
                    );
                }
            }
        }
    }

    public void stopDownload() {
        // Only ends the loop; the current run still saves the partial size and path.
        running = false;
    }
}
