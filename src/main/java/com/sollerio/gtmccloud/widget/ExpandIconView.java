/*
 * Rotates the image by half a turn per unit of fraction, animated over a duration that can be set.
 */
package com.sollerio.gtmccloud.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An arrow that turns with a fraction: 0 points down, 1 points up.
 */
public class ExpandIconView extends ImageView {
    private long animationDuration = 150;

    public ExpandIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimationDuration(long animationDuration) {
        this.animationDuration = animationDuration;
    }

    public void setFraction(float fraction, boolean animate) {
        // A fraction of 0.5 gives 90 degrees. With animate false the duration is 0 and the
        // rotation lands at once. Either way, the animation starts from the view's current
        // rotation.
        animate().rotation(fraction * 180).setDuration(animate ? animationDuration : 0).start();
    }
}
