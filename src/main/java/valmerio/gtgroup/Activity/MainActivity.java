/*
 * Runs the library main screen's creation, then calls setShowView once the base onCreate has
 * returned.
 */
package valmerio.gtgroup.Activity;

import android.os.Bundle;

public class MainActivity extends com.sollerio.gtmccloud.activity.MainActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowView();
    }
}
