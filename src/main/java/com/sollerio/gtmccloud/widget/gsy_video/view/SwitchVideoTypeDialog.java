/*
 * Builds a titled list dialog from the sources' names and reports the tapped row.
 */
package com.sollerio.gtmccloud.widget.gsy_video.view;

import android.app.AlertDialog;
import android.content.Context;

import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.widget.gsy_video.SwitchVideoModel;

import java.util.List;

/**
 * Lists the sources by name; a tap hands the source's index to the listener.
 */
public class SwitchVideoTypeDialog {
    private final AlertDialog.Builder builder;

    public interface OnListItemClickListener {
        void onItemClick(int position);
    }

    public SwitchVideoTypeDialog(Context context, List<SwitchVideoModel> videoList, OnListItemClickListener listener) {
        // The names keep the list's order, so the row index the listener gets is also the index
        // into videoList. An empty list gives an empty dialog.
        String[] names = new String[videoList.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = videoList.get(i).getName();
        }
        builder = new AlertDialog.Builder(context)
                .setTitle(R.string.switch_source)
                .setItems(names, (dialog, which) -> listener.onItemClick(which));
    }

    public void show() {
        builder.show();
    }
}
