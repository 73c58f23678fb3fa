/*
 * Shows the splash with a version label, then after SPLASH_MILLIS starts the main screen and
 * finishes itself. The getters look the view up with findViewById on every call, so they return
 * views only after onCreate has set the content.
 */
package com.sollerio.gtmccloud.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.widget.ActivityTag;

/**
 * The splash: the app styles its views through the getters; after SPLASH_MILLIS the main screen opens.
 */
public class WelcomActivity extends Activity {
    /**
     * In milliseconds, so 2000 is two seconds.
     */
    public static final int SPLASH_MILLIS = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        try {
            // The app's own package is always installed, so the catch only logs a case that does
            // not arise in practice.
            getTvVersion().setText("V" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Posted on the main looper, so the start runs on the UI thread once the delay is over.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            startActivity(new Intent().setClassName(this, ActivityTag.MainActivityName));
            // Finishing removes the splash from the back stack, so back from the main screen does
            // not return to it.
            finish();
        }, SPLASH_MILLIS);
    }

    public RelativeLayout getMainLayout() {
        return findViewById(R.id.mainLayout);
    }

    public ImageView getMainImgVi() {
        return findViewById(R.id.mainImgVi);
    }

    public ImageView getMainImgCustom() {
        return findViewById(R.id.mainImgCustom);
    }

    public TextView getTvLoading() {
        return findViewById(R.id.tvLoading);
    }

    public SpinKitView getLoadingView() {
        return findViewById(R.id.loadingView);
    }

    public TextView getTvVersion() {
        return findViewById(R.id.tvVersion);
    }

    /**
     * ColorStateList.valueOf applies one colour to every state of the indeterminate animation.
     */
    public void setProgressBarFullColor(int color) {
        ((ProgressBar) findViewById(R.id.progressBar)).setIndeterminateTintList(ColorStateList.valueOf(color));
    }
}
