/*
 * Shows activity_main. Once setShowView runs, it reveals the menu and wires the news, archive and
 * message entries to start activities by the class names in ActivityTag.
 */
package com.sollerio.gtmccloud.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.widget.ActivityTag;

/**
 * The main menu; its entries show once the app calls setShowView.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    /**
     * Until this runs, the three entries have no click listeners and the menu keeps the visibility
     * the layout gives it.
     */
    public void setShowView() {
        findViewById(R.id.news).setOnClickListener(v -> open(ActivityTag.NewsActivityName));
        findViewById(R.id.archive).setOnClickListener(v -> open(ActivityTag.ArchiveActivityName));
        findViewById(R.id.message).setOnClickListener(v -> open(ActivityTag.MessageServiceActivityName));
        findViewById(R.id.menu).setVisibility(android.view.View.VISIBLE);
    }

    private void open(String className) {
        // The class is named as a string and resolved only at launch. A name the manifest does not
        // declare makes startActivity throw ActivityNotFoundException.
        startActivity(new Intent().setClassName(this, className));
    }
}
