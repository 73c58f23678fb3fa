/*
 * Library news content screen that, once the base onCreate has run, sets its top layout to the
 * gradient title drawable.
 */
package valmerio.gtgroup.Activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import valmerio.gtgroup.R;

public class NewsContentActivity extends com.sollerio.gtmccloud.activity.NewsContentActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTopLayoutColor(R.drawable.gradient_title_background);
    }
}
