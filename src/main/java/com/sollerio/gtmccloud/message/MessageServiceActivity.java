/*
 * Shows a login form and, once the server accepts the account, hides the form and lists the
 * account's messages. login runs both requests on a worker thread and turns each JSON message into
 * a map of strings. It then hands the new list to the UI thread, where it is appended to the list
 * the SimpleAdapter reads. openFile sends a tapped message, by mime type, either to the player
 * screen (passing any recorded local copy) or to the pdf screen.
 */
package com.sollerio.gtmccloud.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.sollerio.gtmccloud.Database.DBManager;
import com.sollerio.gtmccloud.Database.Table_Message_FileDao;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.message.database.Table_Message_File;
import com.sollerio.gtmccloud.widget.ActivityTag;
import com.sollerio.gtmccloud.widget.Connecter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Logs in, then lists the account's messages; a tap opens a message's video or pdf.
 */
public class MessageServiceActivity extends Activity {
    /**
     * Each key is copied with optString, so a missing key becomes an empty string and the later
     * isEmpty and startsWith checks never meet null.
     */
    private static final String[] KEYS = {"title", "date", "text", "file_id", "file_name", "file_mime", "file_url"};
    /**
     * Read by the adapter. It is changed only on the UI thread, followed by notifyDataSetChanged.
     */
    private final List<Map<String, String>> messages = new ArrayList<>();
    private SimpleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ((TextView) findViewById(R.id.title)).setText(R.string.message);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        // In each row, text1 shows "title" and text2 shows the composed "detail" entry.
        adapter = new SimpleAdapter(this, messages, android.R.layout.simple_list_item_2, new String[]{"title", "detail"},
                new int[]{android.R.id.text1, android.R.id.text2});
        ListView list = findViewById(R.id.list);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> openFile(messages.get(position)));
        findViewById(R.id.login).setOnClickListener(v -> login());
    }

    private void login() {
        String account = ((EditText) findViewById(R.id.account)).getText().toString();
        String password = ((EditText) findViewById(R.id.password)).getText().toString();
        // Empty fields stop here with a toast, before any request is sent.
        if (account.isEmpty() || password.isEmpty()) {
            Toast.makeText(this, R.string.empty_field, Toast.LENGTH_SHORT).show();
            return;
        }
        // Network calls run off the main thread, where Android forbids them. Every view change
        // goes back through runOnUiThread.
        new Thread(() -> {
            try {
                // A null answer reads as "null", which is not a JSON object or array.
                JSONObject result = new JSONObject(String.valueOf(Connecter.getInstance().Login(account, password)));
                // optBoolean reads a missing status as false, so the server's message is toasted
                // and nothing is listed.
                if (!result.optBoolean("status")) {
                    showToast(result.optString("message"));
                    return;
                }
                // A missing token makes getString throw JSONException, which ends in the
                // load_failed toast.
                JSONArray array = new JSONArray(String.valueOf(
                        Connecter.getInstance().getJSONContent("message/list?token=" + result.getString("token"))));
                List<Map<String, String>> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    Map<String, String> message = new HashMap<>();
                    for (String key : KEYS) {
                        message.put(key, object.optString(key));
                    }
                    String fileName = message.get("file_name");
                    // Date D and text T with file name F give three lines: D, T, F. An empty file
                    // name leaves just the two lines D and T.
                    message.put("detail", message.get("date") + "\n" + message.get("text") + (fileName.isEmpty() ? "" : "\n" + fileName));
                    list.add(message);
                }
                runOnUiThread(() -> {
                    // The login form is hidden only after the list has loaded.
                    findViewById(R.id.loginLayout).setVisibility(View.GONE);
                    messages.addAll(list);
                    adapter.notifyDataSetChanged();
                });
            } catch (JSONException e) {
                showToast(getString(R.string.load_failed));
            }
        }).start();
    }

    private void showToast(String text) {
        runOnUiThread(() -> Toast.makeText(this, text, Toast.LENGTH_SHORT).show());
    }

    private void openFile(Map<String, String> message) {
        String mime = message.get("file_mime");
        // A tap on a message with any other mime type does nothing.
        if (mime.startsWith("video")) {
            // parseInt throws NumberFormatException if file_id is empty or not a number.
            int fileId = Integer.parseInt(message.get("file_id"));
            // Rows here are recorded by ProgressDialogFragment after an attachment is downloaded.
            // A non-empty result means a local copy exists.
            List<Table_Message_File> rows = DBManager.getInstance(this).getMessageFileDao().queryBuilder()
                    .where(Table_Message_FileDao.Properties.FileId.eq(fileId)).list();
            Intent intent = new Intent().setClassName(this, ActivityTag.PlayActivityName)
                    .putStringArrayListExtra("url", new ArrayList<>(Collections.singletonList(message.get("file_url"))))
                    .putStringArrayListExtra("name", new ArrayList<>(Collections.singletonList(message.get("file_name"))))
                    .putExtra("title", message.get("title")).putExtra("infoText", message.get("text"))
                    .putExtra("isShowInfo", true).putExtra("isMessageMode", true).putExtra("fileId", fileId)
                    .putExtra("isDownload", !rows.isEmpty());
            // The player may share only when a local copy exists, and it gets the first recorded
            // path.
            if (!rows.isEmpty()) {
                intent.putExtra("isShowShare", true).putExtra("path", rows.get(0).getPath());
            }
            startActivity(intent);
        } else if (mime.equals("application/pdf")) {
            // The pdf screen gets the remote url under the "path" extra.
            startActivity(new Intent().setClassName(this, ActivityTag.PdfActivityName)
                    .putExtra("path", message.get("file_url")).putExtra("title", message.get("file_name")));
        }
    }

    /**
     * Lets other code swap the top bar's background drawable.
     */
    public void setTopLayoutColor(int drawableRes) {
        findViewById(R.id.topLayout).setBackgroundResource(drawableRes);
    }
}
