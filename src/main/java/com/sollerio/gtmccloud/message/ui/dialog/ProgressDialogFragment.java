/*
 * Shows a dialog with a spinning bar while a worker thread fetches the file through
 * Connecter.getFile. getFile reports chunks to a main-looper Handler, which sums them into the
 * kilobyte text. When getFile returns, its result is posted to the same Handler, so onDownloaded
 * runs on the main thread after any queued progress messages. onDownloaded toasts on failure;
 * otherwise it records the row in message mode and passes the path to the listener. Either way, it
 * then dismisses the dialog.
 */
package com.sollerio.gtmccloud.message.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.sollerio.gtmccloud.Database.DBManager;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.archive.module.FileDownloadRunnable;
import com.sollerio.gtmccloud.message.database.Table_Message_File;
import com.sollerio.gtmccloud.widget.Connecter;

/**
 * Downloads an attachment into files/attachments as message_fileID.EXTENSION while its bar runs and the kilobytes received show, records it in
 * Table_Message_File in message mode, and hands the path to the listener.
 */
public class ProgressDialogFragment extends DialogFragment {
    private final String url;
    private final int fileId;
    private final String extension;
    private final boolean isMessageMode;
    private CallBackListener callBackListener;
    /**
     * A running byte total, touched only in handleMessage on the main looper.
     */
    private int received;

    public interface CallBackListener {
        void onCallBack(String path);
    }

    public ProgressDialogFragment(String url, int fileId, String extension, boolean isMessageMode) {
        this.url = url;
        this.fileId = fileId;
        this.extension = extension;
        this.isMessageMode = isMessageMode;
    }

    /**
     * Must be set before the download ends, since onDownloaded reads it only once.
     */
    public void setCallBackListener(CallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The application context serves the bar, the strings, getFile and the database. The
        // builder takes the fragment's context for its theme.
        Context context = requireContext().getApplicationContext();
        ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // No total size is known here, so the bar only spins.
        bar.setIndeterminate(true);
        AlertDialog dialog = new AlertDialog.Builder(requireContext()).setTitle(R.string.download)
                .setMessage(getString(R.string.downloaded_kb, 0)).setView(bar).create();
        // Each DOWNLOAD_PROCESS message carries one chunk's bytes; getFile's answer tells the end.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                int progress = msg.getData().getInt("progress");
                // Other message types and non-positive sizes are ignored. For example, three
                // chunks of 4096 bytes make 12288, shown as 12.
                if (msg.what == FileDownloadRunnable.DOWNLOAD_PROCESS && progress > 0) {
                    received += progress;
                    dialog.setMessage(context.getString(R.string.downloaded_kb, received / 1024));
                }
            }
        };
        new Thread(() -> {
            String path = Connecter.getInstance().getFile(context, url, "message_file" + fileId + "." + extension, handler);
            // Posted to the same main-looper Handler, so it runs after any progress messages
            // already queued.
            handler.post(() -> onDownloaded(context, path));
        }).start();
        return dialog;
    }

    private void onDownloaded(Context context, String path) {
        // A null path from getFile counts as failure: nothing is recorded and the listener is not
        // called.
        if (path == null) {
            Toast.makeText(context, R.string.load_failed, Toast.LENGTH_SHORT).show();
        } else {
            if (isMessageMode) {
                DBManager.getInstance(context).getMessageFileDao().insert(new Table_Message_File(null, fileId, path));
            }
            if (callBackListener != null) {
                callBackListener.onCallBack(path);
            }
        }
        // Dismisses on both outcomes. The state-loss variant also works after the activity has
        // saved its state.
        dismissAllowingStateLoss();
    }
}
