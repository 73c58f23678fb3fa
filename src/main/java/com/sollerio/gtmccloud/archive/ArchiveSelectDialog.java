/*
 * Builds a list dialog from up to three fixed actions and shows only those whose flag is set. It
 * reports the chosen action by its fixed code, not by its row.
 */
package com.sollerio.gtmccloud.archive;

import android.app.AlertDialog;
import android.content.Context;

import com.sollerio.gtmccloud.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Offers the choices whose flags are set; the callback gets 0 to share the link, 1 to share the file, 2 to open it.
 */
public class ArchiveSelectDialog {
    private final AlertDialog.Builder builder;

    public interface CallBack {
        void onSelect(int result);
    }

    public ArchiveSelectDialog(Context context, boolean isOpen, boolean isShareLink, boolean isShareFile, CallBack callBack) {
        List<String> items = new ArrayList<>();
        // Holds the code of each visible row. With share link hidden, the rows are share file and
        // open, and tapping row 0 gives 1. The row order is always link, file, open, whatever the
        // order of the constructor flags.
        List<Integer> results = new ArrayList<>();
        int[] names = {R.string.share_link, R.string.share_file, R.string.open};
        boolean[] shown = {isShareLink, isShareFile, isOpen};
        for (int i = 0; i < names.length; i++) {
            if (shown[i]) {
                items.add(context.getString(names[i]));
                results.add(i);
            }
        }
        builder = new AlertDialog.Builder(context)
                .setItems(items.toArray(new String[0]), (dialog, which) -> callBack.onSelect(results.get(which)));
    }

    public void show() {
        builder.show();
    }
}
