/*
 * Fills the whole screen with a SmartPickVideo player and turns the "url" and "name" lists into
 * switchable sources. It configures the player's views from the extras and starts playback
 * straight away. The first url also serves as the cover image and is the one handed to setView.
 */
package com.sollerio.gtmccloud.activity;

import android.content.Intent;
import android.os.Bundle;

import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.widget.gsy_video.PlayPickActivity;
import com.sollerio.gtmccloud.widget.gsy_video.SmartPickVideo;
import com.sollerio.gtmccloud.widget.gsy_video.SwitchVideoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the sources it is given: the lists "url" and "name", with "title", "infoText", "isShowInfo",
 * "isShowShare", "isMessageMode", "fileId", "isDownload" and "path", a local copy to share.
 */
public class MediaPlayerActivity extends PlayPickActivity {
    protected SmartPickVideo videoPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoPlayer = new SmartPickVideo(this);
        setContentView(videoPlayer);
        Intent intent = getIntent();
        List<String> urls = intent.getStringArrayListExtra("url");
        List<String> names = intent.getStringArrayListExtra("name");
        List<SwitchVideoModel> videoList = new ArrayList<>();
        // The lists are parallel, so entry i pairs names[i] with urls[i]; url [a, b] with name
        // [HD, SD] gives the sources (HD, a) and (SD, b). Both extras must be present and names
        // must be at least as long as urls.
        for (int i = 0; i < urls.size(); i++) {
            videoList.add(new SwitchVideoModel(names.get(i), urls.get(i)));
        }
        String title = intent.getStringExtra("title");
        String infoText = intent.getStringExtra("infoText");
        String path = intent.getStringExtra("path");
        videoPlayer.setFileName(title);
        videoPlayer.setMessageMode(intent.getBooleanExtra("isMessageMode", false));
        videoPlayer.setUp(videoList, true, title);
        videoPlayer.setView(intent.getBooleanExtra("isShowShare", false), intent.getBooleanExtra("isShowInfo", false), infoText,
                title, intent.getBooleanExtra("isDownload", false), intent.getIntExtra("fileId", 0), urls.get(0));
        // Sharing is wired only when a local path was passed.
        if (path != null) {
            videoPlayer.setShareOnclick(path, infoText, title);
        }
        videoPlayer.loadCoverImage(urls.get(0), R.drawable.image_placeholder);
        videoPlayer.btnBack.setOnClickListener(v -> finish());
        // Runs last so playback starts with the sources and views already set.
        videoPlayer.startPlayLogic();
    }
}
