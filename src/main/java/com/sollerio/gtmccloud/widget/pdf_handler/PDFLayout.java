/*
 * Shows a PDF inside this view, from a local file path or from an http/https address that is first
 * downloaded into app storage. into() picks the route: a web address starts a background thread
 * running downloadTask, which streams the body into the attachments folder under the internal
 * files directory. The task posts progress messages (what 0) and a completion message (what 1) to
 * messageHandler, and on completion the handler calls into() again with the local path.
 * setPdfView() then loads that file into the inner pdfView child. The url field is written by
 * into() and read by the download thread.
 */
package com.sollerio.gtmccloud.widget.pdf_handler;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.link.DefaultLinkHandler;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.databinding.ProgressbarHorizontalBinding;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class PDFLayout extends PDFView {
    private Context context;
    PDFView pdfView;
    ProgressbarHorizontalBinding binding;
    PdfScrollHandle scrollHandle;
    private String url;
    /**
     * The copy loop reads another chunk only while this is true.
     */
    private boolean downloading = true;
    private Thread downloadThread;

    private Runnable downloadTask = new Runnable() {
        @Override
        public void run() {
            // The millisecond timestamp gives each download its own file name, so earlier
            // downloads are not overwritten.
            String fileName = "archive_file_" + Calendar.getInstance().getTimeInMillis() + ".pdf";
            // Connecting gives up after five seconds, and only HTTP/1.1 is negotiated.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                    .build();

            Request request;
            try {
                request = new Request.Builder()
                        .url(url)
                        .build();
            } catch (IllegalArgumentException e) {
                // Request.Builder throws on a malformed address; the task then ends without any
                // message, so the progress bar is left as it was.
                return;
            }

            Call call = client.newCall(request);
            try {
                Response response = FirebasePerfOkHttpClient.execute(call);
                // Only 2xx responses with a known length are saved; a chunked body reports -1 and
                // is skipped, since progress needs the total.
                if (response.code() / 100 == 2 && response.body().contentLength() != -1) {
                    long total = response.body().contentLength();
                    BufferedInputStream inputStream = new BufferedInputStream(response.body().byteStream());
                    File file;
                    if (fileName.contains("files/attachments/")) {
                        file = new File(fileName);
                    } else {
                        File dir = new File(context.getFilesDir(), "attachments");
                        if (!dir.exists()) {
                            // Only one level is created here; the files directory itself already
                            // exists.
                            dir.mkdir();
                        }
                        file = new File(dir, fileName);
                    }
                    // Append is false, so any existing file of that name is truncated.
                    BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(file, false));
                    byte[] data = new byte[1024];
                    long sum = 0;
                    int length;
                    while (downloading && (length = inputStream.read(data)) != -1) {
                        outputStream.write(data, 0, length);
                        sum += length;
                        Message message = new Message();
                        message.what = 0;
                        // Float division avoids integer truncation, e.g. 512000 of 2048000 bytes
                        // gives 0.25 * 100 = 25.
                        message.arg1 = (int) (((float) sum) / total * 100);
                        message.obj = file.getAbsolutePath();
                        // One progress message goes out per chunk of up to 1024 bytes.
                        messageHandler.sendMessage(message);
                    }
                    outputStream.flush();
                    outputStream.close();
                    inputStream.close();
                    response.close();
                    // The completion message is sent only after the streams are flushed and
                    // closed, so the handler loads a complete file.
                    Message message = new Message();
                    message.what = 1;
                    message.obj = file.getAbsolutePath();
                    messageHandler.sendMessage(message);
                }
            } catch (IOException e) {
                // Network or write errors are only printed; no completion message follows.
                e.printStackTrace();
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // arg1 holds 0 to 100 and the bar takes a fraction, e.g. 25 becomes 0.25.
                    binding.processBar.setSmoothPercent(msg.arg1 / 100f);
                    break;
                case 1:
                    // The path is local now, so into() routes it to setPdfView().
                    into(msg.obj.toString());
                    binding.processBar.setVisibility(INVISIBLE);
                    break;
            }
        }
    };

    public PDFLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The inner viewer is added before the progress bar, so the bar is drawn on top of it.
        initPdfView();
        initProgressBar();

        scrollHandle = new PdfScrollHandle(context);
    }

    private void initPdfView() {
        pdfView = new PDFView(context, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pdfView.setLayoutParams(params);
        addView(pdfView);
    }

    private void initProgressBar() {
        binding = DataBindingUtil.bind(LayoutInflater.from(getContext()).inflate(R.layout.progressbar_horizontal, null, false));
        addView(binding.getRoot());
    }

    private void setPdfView(String url) {
        binding.processBar.setVisibility(INVISIBLE);
        //得到文件所在位置的Uri
        Uri path = FileProvider.getUriForFile(context.getApplicationContext(), context.getPackageName(), new File(url));
        // Starts at the first page, scrolls vertically and fits each page to the view width.
        pdfView.fromUri(path).defaultPage(0)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableAntialiasing(true)  //消除锯齿
                .enableDoubletap(true)
                .linkHandler(new DefaultLinkHandler(pdfView))
                .spacing(5)
                .scrollHandle(scrollHandle)
                .pageFitPolicy(FitPolicy.WIDTH)
                .load();
    }

    public PDFView getPdfView() {
        return pdfView;
    }

    public void into(String url) {
        this.url = url;
        // The scheme check is case-sensitive; any other string is treated as a local file path.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            downloadThread = new Thread(downloadTask);
            downloadThread.start();
        } else {
            setPdfView(url);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (downloadThread != null)
            downloadThread.interrupt();
        super.onDetachedFromWindow();
    }

    public void setPdfScrollHandle(PdfScrollHandle scrollHandle) {
        // Takes effect only for documents loaded after this call, since setPdfView() reads the
        // field when loading.
        this.scrollHandle = scrollHandle;
    }
}
