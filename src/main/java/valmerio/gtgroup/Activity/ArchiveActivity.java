/*
 * Subclasses the library archive screen, setting a light grey background, the gradient title
 * drawable and the bar colour for toasts, then the grid counts, before building the view, the data
 * and the list in that order.
 */
package valmerio.gtgroup.Activity;

import android.os.Bundle;

import valmerio.gtgroup.R;

public class ArchiveActivity extends com.sollerio.gtmccloud.archive.ArchiveActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackGroundColor(0xFFEEEEEE);
        setArchiveTitleLayoutBackgroundRse(R.drawable.gradient_title_background);
        setToastColor(getResources().getColor(R.color.bar_color));
        setGrideCount(4, 3, 3, 2);
        initView();
        initData();
        setRecyclerView();
    }
}
