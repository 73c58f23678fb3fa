/*
 * Sends blocking OkHttp requests to the server at GtmcApplication.baseurl: a JSON login, a GET for
 * any named endpoint, a JSON POST for news in a given language, and a file download written into
 * app storage. Every public method is synchronized on the single shared instance, so calls from
 * different threads run one at a time. Each call builds its own client with 5-second timeouts and
 * blocks the calling thread. Each call returns the response body text or a file path, and null on
 * failure.
 */
package com.sollerio.gtmccloud.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.sollerio.gtmccloud.GtmcApplication;
import com.sollerio.gtmccloud.archive.module.FileDownloadRunnable;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

public class Connecter {

    /**
     * Created lazily by getInstance. The private constructor makes it the only instance.
     */
    private static Connecter instance;

    private Connecter() {
    }

    /**
     * The outer null check skips locking once the instance exists. The inner check stops two
     * threads that both saw null from creating two instances.
     */
    public static Connecter getInstance() {
        if (instance == null) {
            synchronized (Connecter.class) {
                if (instance == null) {
                    instance = new Connecter();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the raw body text whatever the HTTP status, so callers must parse it for success or
     * failure. Returns null only when building the JSON or the network call fails.
     */
    public synchronized String Login(String account, String password) {
        try {
            JSONObject jsObject = new JSONObject();
            jsObject.put("account", account);
            jsObject.put("password", password);
            // The firebase_token field is left out entirely, rather than sent empty, when no token
            // is known.
            if (!GtmcApplication.firebaseToken.isEmpty()) {
                jsObject.put("firebase_token", GtmcApplication.firebaseToken);
            }
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");

            OkHttpClient client = new OkHttpClient
                    .Builder()
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .writeTimeout(5, TimeUnit.SECONDS)
                    .readTimeout(5, TimeUnit.SECONDS)
                    .build();

            RequestBody body = RequestBody.create(JSON, jsObject.toString());
            Request request = new Request.Builder()
                    .url(GtmcApplication.baseurl + "auth/login")
                    .post(body)
                    .build();
            Response response;
            try {
                response = FirebasePerfOkHttpClient.execute(client.newCall(request));
                // The body is read fully into a string before close. OkHttp bodies can be consumed
                // only once.
                String responseApi = response.body().string();
                Log.e("GTService", "Login ArchiveButtonBean Message :" + responseApi);
                response.close();
                return responseApi;
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Downloads attachUrl and returns the saved file's absolute path only for a 2xx status.
     * fileName is either a path containing files/attachments/, used as given, or a bare name
     * placed under getFilesDir()/attachments.
     */
    public synchronized String getFile(Context mContext, String attachUrl, String fileName, Handler mHandler) {
        Log.v("GetFile", "Download Url: " + attachUrl);
        File file = null;
        InputStream in;
        Request request;
        Response response;

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .build();

        // A malformed URL makes the builder throw. The method then returns null at once, without
        // sending the -1 progress message.
        try {
            request = new Request.Builder()
                    .url(attachUrl)
                    .build();
        } catch (IllegalArgumentException e) {
            return null;
        }
        try {
            response = FirebasePerfOkHttpClient.execute(client.newCall(request));
            in = new BufferedInputStream(response.body().byteStream());
            if (fileName.contains("files/attachments/")) {
                file = new File(fileName);
                // The canonical path resolves ".." segments. For example, a name like
                // ".../files/attachments/../x" contains the marker as text but resolves to a path
                // without it, so it is rejected.
                if (!file.getCanonicalPath().contains("files/attachments/")) {
                    response.close();
                    throw new IOException("Invalid file name: " + fileName);
                }
            } else {
                File dir = new File(mContext.getFilesDir(), "attachments");

                if (!dir.exists()) {
                    // mkdir creates only this last directory level, which is enough because
                    // getFilesDir() already exists.
                    dir.mkdir();
                }
                file = new File(dir, fileName);
                // Rejects names such as "../x" that resolve outside the attachments directory. The
                // thrown IOException leads to the -1 progress message below.
                if (!isInsideDirectory(dir, file)) {
                    response.close();
                    throw new IOException("Invalid file name: " + fileName);
                }
            }
            OutputStream out = new BufferedOutputStream(new FileOutputStream(file));

            byte[] buf = new byte[1024];
            int byteCount;
            while ((byteCount = in.read(buf)) != -1) {
                out.write(buf, 0, byteCount);

                // Report the bytes read in this chunk to the progress handler
                if (mHandler != null) {
                    Message msg = mHandler.obtainMessage(FileDownloadRunnable.DOWNLOAD_PROCESS);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", attachUrl);
                    bundle.putInt("progress", byteCount);
                    msg.setData(bundle);
                    msg.sendToTarget();
                }
            }

            out.flush();
            out.close();
            in.close();

            String message = response.message();
            Log.v("GTService", "getFile ArchiveButtonBean Message :" + message);
            // The status is checked only after the whole body has been written to disk. For a 404,
            // 404 / 100 is 4, so the written file is deleted and null is returned, without any -1
            // progress message.
            if (response.code() / 100 != 2) {
                file.delete();
                response.close();
                return null;
            } else {
                response.close();
                return file.getAbsolutePath();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Download failed: signal the handler with a progress of -1
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage(FileDownloadRunnable.DOWNLOAD_PROCESS);
            Bundle bundle = new Bundle();
            bundle.putString("url", attachUrl);
            bundle.putInt("progress", -1);
            msg.setData(bundle);
            msg.sendToTarget();
        }
        return null;
    }

    /**
     * The trailing separator stops a sibling that shares the prefix from passing. For example,
     * base "/files/attachments/" does not match "/files/attachments2/x", while a bare
     * "/files/attachments" would.
     */
    private static boolean isInsideDirectory(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Sends a GET to baseurl plus apiname and returns the body whatever the status. The initial
     * empty string is never returned, because failure returns null.
     */
    public synchronized String getJSONContent(String apiname) {
        String jsonString = "";


        OkHttpClient client = new OkHttpClient
                .Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();

        String apiUrl = GtmcApplication.baseurl + apiname;
        Log.e("apiUrl", apiUrl);
        Request request = new Request.Builder()
                .url(apiUrl)
                .build();
        Response response = null;

        try {
            response = FirebasePerfOkHttpClient.execute(client.newCall(request));
            jsonString = response.body().string();
            Log.e("jsonString", jsonString);
            response.close();
            return jsonString;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public synchronized String getNewsJson(String language) {
        try {
            // At BODY level the interceptor logs full request and response bodies, including
            // headers, for this client only.
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

            // Posts {"lang": language} to news/items. It returns the body text regardless of
            // status, or null on JSON or network failure.
            JSONObject jsObject = new JSONObject();
            jsObject.put("lang", language);
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");


            OkHttpClient client = new OkHttpClient
                    .Builder()
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .writeTimeout(5, TimeUnit.SECONDS)
                    .readTimeout(5, TimeUnit.SECONDS)
                    .addInterceptor(interceptor)
                    .build();

            RequestBody body = RequestBody.create(JSON, jsObject.toString());
            Request request = new Request.Builder()
                    .url(GtmcApplication.baseurl + "news/items")
                    .post(body)
                    .build();
            Response response;
            try {
                response = FirebasePerfOkHttpClient.execute(client.newCall(request));
                String responseApi = response.body().string();
                response.close();
                return responseApi;
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
