/*
 * Keeps three structures in step on the UI thread: files (Table_File rows shown by
 * ArchiveAdapter), downloads (the running FileDownloadRunnable per row id) and progressMap
 * (progress per row id that the adapter reads). initView needs to run before initData because
 * initData uses fileDao. setRecyclerView must run before initData's reload is posted because
 * reload uses the adapter. Download events reach it on the main thread through EventBus only while
 * it is started.
 */
package com.sollerio.gtmccloud.archive;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sollerio.gtmccloud.Database.DBManager;
import com.sollerio.gtmccloud.Database.Table_File;
import com.sollerio.gtmccloud.Database.Table_FileDao;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.archive.module.DownloadProgreesData;
import com.sollerio.gtmccloud.archive.module.FileDownloadRunnable;
import com.sollerio.gtmccloud.event.ArchiveDownLoadEvent;
import com.sollerio.gtmccloud.widget.ActivityTag;
import com.sollerio.gtmccloud.widget.Connecter;
import com.sollerio.gtmccloud.widget.StaticMethodPack;
import com.sollerio.gtmccloud.widget.toast.Toasty;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The archive's files in a grid, kept in Table_File. A tap downloads a file, a second tap stops it and the next
 * resumes it; a downloaded pdf or video opens. The app styles it, then calls initView, initData and setRecyclerView.
 */
public class ArchiveActivity extends Activity {
    private final List<Table_File> files = new ArrayList<>();
    /**
     * Keyed by the local row id, not by the server's file_id; the same holds for downloads.
     */
    private final HashMap<Long, DownloadProgreesData> progressMap = new HashMap<>();
    private final HashMap<Long, FileDownloadRunnable> downloads = new HashMap<>();
    private Table_FileDao fileDao;
    private RecyclerView recyclerView;
    private ArchiveAdapter adapter;
    /**
     * Read only in setRecyclerView, so setGrideCount must be called before it to take effect.
     */
    private int grideCount = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_archive);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so download events posted while the activity
        // is stopped never reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void setBackGroundColor(int color) {
        findViewById(R.id.archiveLayout).setBackgroundColor(color);
    }

    public void setArchiveTitleLayoutBackgroundRse(int drawableRes) {
        findViewById(R.id.topLayout).setBackgroundResource(drawableRes);
    }

    public void setToastColor(int color) {
        // Sets a static on Toasty, so it recolours every later success toast in the process,
        // including the load_failed toast below.
        Toasty.successColor = color;
    }

    public void setGrideCount(int padLandscape, int padPortrait, int phoneLandscape, int phonePortrait) {
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Orientation is read when this is called. For example, a tablet in portrait gets
        // padPortrait and a phone in landscape gets phoneLandscape.
        grideCount = StaticMethodPack.isPad(this) ? (landscape ? padLandscape : padPortrait) : (landscape ? phoneLandscape : phonePortrait);
    }

    public void initView() {
        ((TextView) findViewById(R.id.title)).setText(R.string.archive);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        recyclerView = findViewById(R.id.recyclerView);
        fileDao = DBManager.getInstance(this).getFileDao();
        // Stored rows are loaded so they can be shown before the server list arrives.
        files.addAll(fileDao.loadAll());
    }

    /**
     * Stores each listed file by its file_id; a row already stored keeps its download state.
     */
    public void initData() {
        new Thread(() -> {
            try {
                // String.valueOf turns a null answer into "null", which fails to parse as an array
                // and ends in the load_failed toast.
                JSONArray array = new JSONArray(String.valueOf(Connecter.getInstance().getJSONContent("archive/files")));
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    long fileId = object.getLong("file_id");
                    // Matches on the server's file_id; if several rows match, the first is used.
                    List<Table_File> rows = fileDao.queryBuilder().where(Table_FileDao.Properties.File_id.eq(fileId)).list();
                    Table_File old = rows.isEmpty() ? null : rows.get(0);
                    // A non-null old id makes insertOrReplace overwrite that row under the same
                    // key; a null id inserts a new row. For example, file_id 7 stored as row 3
                    // with needDownload false becomes row 3 again with the new name and url, still
                    // false, so a tap opens the local copy.
                    fileDao.insertOrReplace(new Table_File(old == null ? null : old.getId(), fileId, object.getString("name"),
                            object.getString("type"), object.getString("file_extension"), object.getString("file_url"),
                            object.getInt("size"), old == null ? null : old.getFile_path(),
                            old == null ? 0 : old.getCurrentSize(), old == null || old.getFile_needDownload()));
                }
                // files and the adapter are only touched on the UI thread.
                runOnUiThread(this::reload);
            } catch (JSONException e) {
                runOnUiThread(() -> Toasty.custom(this, getString(R.string.load_failed), Toasty.successColor, Toast.LENGTH_SHORT).show());
            }
        }).start();
    }

    public void setRecyclerView() {
        adapter = new ArchiveAdapter(files, progressMap, this::onItemClick);
        recyclerView.setLayoutManager(new GridLayoutManager(this, grideCount));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Re-reading the table makes files match the stored rows, including any state changed since
     * the last load.
     */
    private void reload() {
        files.clear();
        files.addAll(fileDao.loadAll());
        adapter.notifyDataSetChanged();
    }

    private void onItemClick(Table_File file) {
        // Removing first turns the tap into a toggle: if a download for this row is tracked, it is
        // stopped and forgotten; otherwise nothing is removed and the other branches decide.
        FileDownloadRunnable running = downloads.remove(file.getId());
        if (running != null) {
            running.stopDownload();
            // Drops the progress so the adapter stops showing it for this row.
            progressMap.remove(file.getId());
            adapter.notifyDataSetChanged();
        } else if (file.getFile_needDownload()) {
            // Tracked by row id before it starts, so a second tap can find and stop it.
            FileDownloadRunnable runnable = new FileDownloadRunnable(this, null, file, progressMap);
            downloads.put(file.getId(), runnable);
            new Thread(runnable).start();
        } else if (file.getFile_extension().equals("pdf")) {
            startActivity(new Intent().setClassName(this, ActivityTag.PdfActivityName)
                    .putExtra("path", file.getFile_path()).putExtra("title", file.getName()));
        } else if (file.getFile_extension().equals("mp4")) {
            // Plays the local copy as a single source and enables sharing of that same path.
            startActivity(new Intent().setClassName(this, ActivityTag.PlayActivityName)
                    .putStringArrayListExtra("url", new ArrayList<>(Collections.singletonList(file.getFile_path())))
                    .putStringArrayListExtra("name", new ArrayList<>(Collections.singletonList(file.getName())))
                    .putExtra("title", file.getName()).putExtra("isShowShare", true).putExtra("path", file.getFile_path()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownLoadEvent(ArchiveDownLoadEvent event) {
        // An ended download is forgotten in both maps, and the rows are re-read to pick up the
        // state the table now holds.
        if (event.type == FileDownloadRunnable.FileDownload_ENDED) {
            downloads.remove(event.id);
            progressMap.remove(event.id);
            reload();
        } else if (downloads.containsKey(event.id)) {
            progressMap.put(event.id, new DownloadProgreesData(event.total));
            adapter.notifyDataSetChanged();
        }
    }
}
