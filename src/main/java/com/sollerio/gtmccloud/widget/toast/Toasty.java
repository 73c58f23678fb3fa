/*
 * Builds toasts whose view is a padded TextView with white text on a coloured background. Callers
 * still have to call show() on the returned Toast.
 */
package com.sollerio.gtmccloud.widget.toast;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

import com.sollerio.gtmccloud.widget.view_tool.UtilTool;

/**
 * Toasts with a coloured background and white text.
 */
public class Toasty {
    // The background of success toasts; ArchiveActivity.setToastColor changes it.
    public static int successColor = 0xFF388E3C;

    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        // Reads successColor at call time, so a colour set earlier applies to every later success
        // toast.
        return custom(context, message, successColor, duration);
    }

    public static Toast custom(Context context, CharSequence message, int tintColor, int duration) {
        TextView textView = new TextView(context);
        // The 12dp padding is converted for this screen's density.
        int p = UtilTool.getDP(context, 12);
        textView.setPadding(p, p, p, p);
        textView.setText(message);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(tintColor);
        Toast toast = new Toast(context);
        toast.setView(textView);
        toast.setDuration(duration);
        return toast;
    }
}
