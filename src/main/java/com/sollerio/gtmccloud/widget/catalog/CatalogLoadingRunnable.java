/*
 * Extracts the zip whose path is stored on a Table_File row into a per-file folder, entry by
 * entry, and announces completion on the event bus. Any IOException, including a rejected entry,
 * stops the extraction. No event is posted then, and files already written stay in place.
 */
package com.sollerio.gtmccloud.widget.catalog;

import android.content.Context;

import com.sollerio.gtmccloud.Database.DBManager;
import com.sollerio.gtmccloud.Database.Table_File;
import com.sollerio.gtmccloud.event.ArchiveUnZipEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unzips the downloaded book of Table_File row id into files/catalog/FILE_ID, then posts an ArchiveUnZipEvent with
 * progress 100.
 */
public class CatalogLoadingRunnable implements Runnable {
    private final Context context;
    private final String id;
    private final String file_id;

    public CatalogLoadingRunnable(Context context, String id, String file_id) {
        this.context = context;
        this.id = id;
        this.file_id = file_id;
    }

    @Override
    public void run() {
        Table_File file = DBManager.getInstance(context).getFileDao().load(Long.valueOf(id));
        File dir = new File(context.getFilesDir(), "catalog" + File.separator + file_id);
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(file.getFile_path()))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File out = new File(dir, entry.getName());
                // Rejects entries whose resolved path leaves dir, such as ../x. The added
                // separator also stops catalog/12 from accepting a path into a sibling
                // catalog/123.
                if (!out.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                    throw new IOException("Invalid entry: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    // Parent folders are made here as well, since a zip need not list directory
                    // entries before its files.
                    out.getParentFile().mkdirs();
                    // Copies only the current entry, because ZipInputStream signals that entry's
                    // end. REPLACE_EXISTING lets a repeat run overwrite earlier output.
                    Files.copy(zip, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
            // Posted only after every entry has been written.
            EventBus.getDefault().post(new ArchiveUnZipEvent(file.getId(), 301, 100, file.getName()));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
