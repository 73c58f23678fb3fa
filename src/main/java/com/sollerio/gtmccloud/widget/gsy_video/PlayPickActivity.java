/*
 * Releases the shared GSYVideoManager player when the activity is destroyed, before the
 * framework's own teardown.
 */
package com.sollerio.gtmccloud.widget.gsy_video;

import androidx.fragment.app.FragmentActivity;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * Hosts a SmartPickVideo, whose dialogs need a FragmentActivity; the player stops with it.
 */
public class PlayPickActivity extends FragmentActivity {
    @Override
    protected void onDestroy() {
        GSYVideoManager.instance().releaseMediaPlayer();
        super.onDestroy();
    }
}
