/*
 * Media player subclass with no additions; MyApplication's play tag names MediaPlayActivity rather
 * than this class.
 */
package valmerio.gtgroup.Activity;

import android.os.Bundle;

import com.sollerio.gtmccloud.activity.MediaPlayerActivity;

public class PlayActivity extends MediaPlayerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
