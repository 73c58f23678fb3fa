/*
 * Converts density-independent units to pixels for the current display.
 */
package com.sollerio.gtmccloud.widget.view_tool;

import android.content.Context;

public class UtilTool {
    public static int getDP(Context context, int dp) {
        // Widens the int to float and returns the rounded result of dp2px.
        return dp2px(context, dp);
    }

    /**
     * Rounds to the nearest pixel, e.g. 10dp at density 1.5 gives 15.
     */
    public static int dp2px(Context context, float dp) {
        // The cast truncates toward zero, so the added half rounds only positive values. For
        // example, -10dp at density 1.5 gives -14.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
