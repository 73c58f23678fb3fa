/*
 * Binds each Table_File row to a two-line item, with the name above and the type joined to a state
 * text below. The state comes from the row's need-download flag and from a progress map keyed by
 * row id. The adapter keeps the very list and map it is given, so the caller changes them and then
 * notifies the adapter. A tap on an item hands its row to the listener.
 */
package com.sollerio.gtmccloud.archive;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sollerio.gtmccloud.Database.Table_File;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.archive.module.DownloadProgreesData;

import java.util.HashMap;
import java.util.List;

/**
 * Each file's name, then its type and state: to download, downloading with its percentage, or downloaded.
 */
public class ArchiveAdapter extends RecyclerView.Adapter<ArchiveAdapter.ViewHolder> {
    private final List<Table_File> files;
    /**
     * Keyed by Table_File row id. An entry makes a file that still needs downloading show as
     * downloading.
     */
    private final HashMap<Long, DownloadProgreesData> progressMap;
    private final OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(Table_File file);
    }

    public ArchiveAdapter(List<Table_File> files, HashMap<Long, DownloadProgreesData> progressMap, OnItemClickListener listener) {
        this.files = files;
        this.progressMap = progressMap;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Table_File file = files.get(position);
        Context context = holder.itemView.getContext();
        DownloadProgreesData progress = progressMap.get(file.getId());
        String state;
        // A file that no longer needs downloading reads as downloaded, even if a progress entry is
        // still in the map.
        if (!file.getFile_needDownload()) {
            state = context.getString(R.string.downloaded);
        } else if (progress != null) {
            // The percentage uses long arithmetic, and the size is floored at 1 so a zero size
            // causes no division by zero. For example, 512000 of 2048000 bytes gives 25.
            state = context.getString(R.string.downloading, (int) (100L * progress.getCurrentSize() / Math.max(file.getSize(), 1)));
        } else {
            state = context.getString(R.string.to_download);
        }
        holder.name.setText(file.getName());
        holder.state.setText(file.getType() + " · " + state);
        // The listener is set again on every bind because recycled holders are reused for other
        // rows.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(file));
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView state;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(android.R.id.text1);
            state = itemView.findViewById(android.R.id.text2);
        }
    }
}
