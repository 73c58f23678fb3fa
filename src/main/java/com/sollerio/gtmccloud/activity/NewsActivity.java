/*
 * Lists news for the device language in a two-line list; a tap passes the item's four fields to
 * the news content screen. onCreate only builds the views. onPostCreate shows a loading toast and
 * fetches on a background thread, then showNews parses the JSON on the UI thread into items, the
 * list the adapter displays.
 */
package com.sollerio.gtmccloud.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.widget.ActivityTag;
import com.sollerio.gtmccloud.widget.Connecter;
import com.sollerio.gtmccloud.widget.toast.Toasty;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The news in the device's language; a tap opens the item.
 */
public class NewsActivity extends Activity {
    /**
     * Each key is at once the JSON field read, the map key and the extra name sent on a tap. The
     * adapter shows only the first two, title and date, in text1 and text2.
     */
    private static final String[] KEYS = {"title", "date", "content", "url"};
    /**
     * The adapter displays this list directly; it is only changed on the UI thread.
     */
    private final List<Map<String, String>> items = new ArrayList<>();
    private SimpleAdapter adapter;
    /**
     * Default grey. It takes effect only if setLoadingToastColor runs before onPostCreate shows
     * the toast.
     */
    private int loadingToastColor = 0xFF616161;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ((TextView) findViewById(R.id.title)).setText(R.string.news);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        adapter = new SimpleAdapter(this, items, android.R.layout.simple_list_item_2, KEYS,
                new int[]{android.R.id.text1, android.R.id.text2});
        ListView list = findViewById(R.id.list);
        list.setAdapter(adapter);
        // position indexes items directly because the adapter shows that list unchanged.
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent().setClassName(this, ActivityTag.NewsContentActivityName);
            for (String key : KEYS) {
                intent.putExtra(key, items.get(position).get(key));
            }
            startActivity(intent);
        });
    }

    /**
     * Loads once the app's onCreate has set the colours.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Toasty.custom(this, getString(R.string.loading), loadingToastColor, Toast.LENGTH_SHORT).show();
        // Android forbids network calls on the main thread. The result is posted back because
        // items and the adapter are only touched on the UI thread.
        new Thread(() -> {
            // Sends the language code, for example "en".
            String json = Connecter.getInstance().getNewsJson(Locale.getDefault().getLanguage());
            runOnUiThread(() -> showNews(json));
        }).start();
    }

    private void showNews(String json) {
        try {
            // A null answer reads as "null", which is not an array.
            JSONArray array = new JSONArray(String.valueOf(json));
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                Map<String, String> item = new HashMap<>();
                for (String key : KEYS) {
                    // optString gives "" for a missing field, so every item has all four keys. For
                    // example, {"title":"A"} stores date, content and url as "".
                    item.put(key, object.optString(key));
                }
                items.add(item);
            }
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            Toast.makeText(this, R.string.load_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Takes a drawable resource id, not a colour value.
     */
    public void setTopLayoutColor(int drawableRes) {
        findViewById(R.id.topLayout).setBackgroundResource(drawableRes);
    }

    public void setLoadingToastColor(int color) {
        loadingToastColor = color;
    }
}
