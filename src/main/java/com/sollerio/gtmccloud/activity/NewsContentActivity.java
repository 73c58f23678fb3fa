/*
 * Shows one news item from the title, date, content and url extras that NewsActivity sends. The
 * link view appears only for a non-empty url and then opens the web screen with that url and
 * title.
 */
package com.sollerio.gtmccloud.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.widget.ActivityTag;

/**
 * One news item; where it has a url, its link opens the web screen.
 */
public class NewsContentActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_content);
        ((TextView) findViewById(R.id.title)).setText(R.string.news);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String url = intent.getStringExtra("url");
        ((TextView) findViewById(R.id.newsTitle)).setText(title);
        ((TextView) findViewById(R.id.newsDate)).setText(intent.getStringExtra("date"));
        ((TextView) findViewById(R.id.newsContent)).setText(intent.getStringExtra("content"));
        // isEmpty is true for both null and "". An item whose JSON had no url arrives as "" and
        // keeps the link hidden.
        if (!TextUtils.isEmpty(url)) {
            View link = findViewById(R.id.newsLink);
            link.setVisibility(View.VISIBLE);
            // url and title are effectively final locals, so the listener captures the values read
            // here.
            link.setOnClickListener(v -> startActivity(new Intent().setClassName(this, ActivityTag.WebActivityName)
                    .putExtra("url", url).putExtra("title", title)));
        }
    }

    public void setTopLayoutColor(int drawableRes) {
        findViewById(R.id.topLayout).setBackgroundResource(drawableRes);
    }
}
