/*
 * Library news screen restyled after base creation: the gradient title drawable goes on the top
 * layout and the bar colour on loading toasts.
 */
package valmerio.gtgroup.Activity;

import android.os.Bundle;

import valmerio.gtgroup.R;

public class NewsActivity extends com.sollerio.gtmccloud.activity.NewsActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTopLayoutColor(R.drawable.gradient_title_background);
        setLoadingToastColor(getResources().getColor(R.color.bar_color));

    }
}
