/*
 * Fixes the bar at a 0 to 100 scale and maps fractions onto it.
 */
package com.sollerio.gtmccloud.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal bar from 0 to 100 that moves to a new fraction with an animation.
 */
public class SmoothProgressBar extends ProgressBar {
    public SmoothProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    /**
     * A fraction from 0 to 1, e.g. 0.42 shows 42.
     */
    public void setSmoothPercent(float percent) {
        // Rounds to the nearest step, so 0.426 shows 43. ProgressBar clamps results outside 0 to
        // 100.
        setProgress(Math.round(percent * 100), true);
    }
}
