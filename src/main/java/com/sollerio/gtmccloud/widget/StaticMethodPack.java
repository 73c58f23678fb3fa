/*
 * Checks the screen size of the current configuration.
 */
package com.sollerio.gtmccloud.widget;

import android.content.Context;
import android.content.res.Configuration;

public class StaticMethodPack {
    /**
     * A large or xlarge screen counts as a pad.
     */
    public static boolean isPad(Context context) {
        // The mask keeps only the size bits. Undefined, small and normal sizes compare below
        // large, so they return false.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
