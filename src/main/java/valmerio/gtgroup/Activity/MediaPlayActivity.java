/*
 * Subclass of the library media player screen whose creation does nothing beyond the base
 * onCreate.
 */
package valmerio.gtgroup.Activity;

import android.os.Bundle;

import com.sollerio.gtmccloud.activity.MediaPlayerActivity;

public class MediaPlayActivity extends MediaPlayerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
