/*
 * Shows a titled two-row dialog and reports the tapped row as a word.
 */
package com.sollerio.gtmccloud.archive;

import android.app.AlertDialog;
import android.content.Context;

import com.sollerio.gtmccloud.R;

/**
 * Asks how to share: the callback gets "link" or "file".
 */
public class ArchiveSelectShareDialog {
    private final AlertDialog.Builder builder;

    public interface CallBack {
        void onSelect(String result);
    }

    public ArchiveSelectShareDialog(Context context, CallBack callBack) {
        // Kept in the same order as the rows, so row 0 gives "link" and row 1 gives "file".
        String[] results = {"link", "file"};
        builder = new AlertDialog.Builder(context)
                .setTitle(R.string.share)
                .setItems(new String[]{context.getString(R.string.share_link), context.getString(R.string.share_file)},
                        (dialog, which) -> callBack.onSelect(results[which]));
    }

    public void show() {
        builder.show();
    }
}
