/*
 * Splash screen built on the library welcome activity: each time it starts, it locks orientation
 * by device type, sizes and places the two images from the screen metrics, hides the system bars
 * and colours the progress bar, loading text and spinner black. The layout params set here replace
 * whatever the images had before, so their size and position rules live in this code.
 */
package valmerio.gtgroup.Activity;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.github.ybq.android.spinkit.SpinKitView;
import com.sollerio.gtmccloud.activity.WelcomActivity;
import com.sollerio.gtmccloud.widget.StaticMethodPack;

import valmerio.gtgroup.R;

public class WelcomeActivity extends WelcomActivity {
    /**
     * Called from onStart, so orientation, sizes and colours are reapplied every time the screen
     * becomes visible, not only on creation.
     */
    private void initView() {
        ImageView mainImgVi = getMainImgVi();
        ImageView mainImgCustom = getMainImgCustom();
        TextView tvLoading = getTvLoading();
        SpinKitView loadingView = getLoadingView();
        getTvVersion();
        getMainLayout().setBackgroundColor(Color.WHITE);

        // Metrics are in pixels of the current display; every size and margin below is a fraction
        // of these two values.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        int screenWidth = dm.widthPixels;
        /*------------ 是否為平板 ----*/
        /*--------- is Pad  ---------*/
        if (StaticMethodPack.isPad(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // Bottom image is a quarter of the width wide and width/13 high; on a 1920 pixel wide
            // screen that is 480 by 147 after the float is truncated.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth / 4, (int) (screenWidth / 13f));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.bottomMargin = screenHeight / 12;
            mainImgVi.setLayoutParams(layoutParams);
            // screenWidth / 2 is integer division before the division by 2.7, so 1920 gives 960
            // wide and 355 high, keeping a 2.7 to 1 shape.
            RelativeLayout.LayoutParams layoutParamsCustom = new RelativeLayout.LayoutParams(screenWidth / 2, (int) (screenWidth / 2 / 2.7));
            layoutParamsCustom.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParamsCustom.topMargin = screenHeight / 10;
            mainImgCustom.setLayoutParams(layoutParamsCustom);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // Phone bottom image is half the width wide and width/6.5 high, so 1080 gives 540 by
            // 166.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth / 2, (int) (screenWidth / 6.5f));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.bottomMargin = screenHeight / 10;
            mainImgVi.setLayoutParams(layoutParams);
            // Dividing by 4 before multiplying by 3 is integer math, so 1080 gives 810 wide and
            // 810 / 2.7 = 300 high.
            RelativeLayout.LayoutParams layoutParamsCustom = new RelativeLayout.LayoutParams(screenWidth / 4 * 3, (int) (screenWidth / 4 * 3 / 2.7));
            layoutParamsCustom.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParamsCustom.topMargin = screenHeight / 8;
            mainImgCustom.setLayoutParams(layoutParamsCustom);
        }
        // Hides the status and navigation bars; IMMERSIVE_STICKY lets a swipe show them briefly
        // before they hide again, and the LAYOUT flags lay content out as if the bars were absent.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        mainImgVi.setImageResource(R.drawable.pad_ing_clooudicon);
        mainImgCustom.setImageResource(R.drawable.logo);
        setProgressBarFullColor(getResources().getColor(R.color.md_black_1000));
        tvLoading.setTextColor(getResources().getColor(R.color.md_black_1000));
        loadingView.setColor(getResources().getColor(R.color.md_black_1000));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs after super.onStart so the base class has done its own start work before the views
        // are resized and recoloured.
        initView();
    }
}
