package com.github.ybq.android.spinkit;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Stand-in for the SpinKit library's spinner (not served): an indeterminate ProgressBar whose colour setColor sets.
 */
public class SpinKitView extends ProgressBar {
    /**
     * Draws the platform's plain indeterminate spinner instead of one of SpinKit's animated
     * sprites, so style attributes have no effect.
     */
    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public void setColor(int color) {
        setIndeterminateTintList(ColorStateList.valueOf(color));
    }
}
