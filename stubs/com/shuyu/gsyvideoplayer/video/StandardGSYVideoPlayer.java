package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.R;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the video player library's player view (the library is not served), with the members its subclass
 * calls under the names it calls them. It inflates getLayoutId(), whose surface_container gets the TextureView and
 * title the title, and plays through GSYVideoManager; it draws no controls of its own, so the calls that show or
 * hide them (G, S, L, B0) do nothing.
 * State v: 0 normal, 1 preparing, 2 playing, 6 completed, 7 error.
 */
public abstract class StandardGSYVideoPlayer extends FrameLayout
        implements GSYBaseVideoPlayer, GSYVideoPlayer, GSYMediaPlayerListener, TextureView.SurfaceTextureListener {
    protected Context S;
    protected Surface a;
    protected TextView Q0;
    protected int v;
    protected String T;
    protected String U;
    protected String V;
    protected boolean F;
    protected File b0;
    protected Map<String, String> d0 = new HashMap<>();
    protected boolean H;
    protected float E = 1;

    /**
     * fullFlag is dropped here, whereas the library records it to mark the player as its
     * full-screen copy.
     */
    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        p(context);
    }

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        p(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        p(context);
    }

    public abstract int getLayoutId();

    protected void p(Context context) {
        S = context;
        View.inflate(context, getLayoutId(), this);
        Q0 = findViewById(R.id.title);
        TextureView textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        ((ViewGroup) findViewById(R.id.surface_container)).addView(textureView);
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        return setUp(url, cacheWithPlay, null, title);
    }

    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, String title) {
        T = url;
        U = url;
        F = cacheWithPlay;
        b0 = cachePath;
        V = title;
        Q0.setText(title);
        v = 0;
        return true;
    }

    public void startPlayLogic() {
        GSYVideoManager manager = GSYVideoManager.instance();
        manager.initContext(getContext().getApplicationContext());
        manager.setListener(this);
        manager.prepare(U, d0, H, E, F, b0);
        v = 1;
    }

    public TextView getTitleTextView() {
        return Q0;
    }

    protected Context getActivityContext() {
        return getContext();
    }

    public long getCurrentPositionWhenPlaying() {
        return v == 2 ? GSYVideoManager.instance().getCurrentPosition() : 0;
    }

    protected void G() {
    }

    protected void S() {
    }

    protected void L() {
    }

    protected void B0() {
    }

    /**
     * Shows a copy of this player over the activity's content, set up with the same source.
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        try {
            StandardGSYVideoPlayer player = getClass().getConstructor(Context.class, Boolean.class).newInstance(context, true);
            ((ViewGroup) ((Activity) context).findViewById(android.R.id.content)).addView(player);
            player.setUp(U, F, b0, V);
            return player;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** Leaves full screen: the copy oldF leaves vp. */
    protected void w0(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        vp.removeView(oldF);
    }

    @Override
    public void onPrepared() {
        GSYVideoManager.instance().start();
        v = 2;
    }

    @Override
    public void onAutoCompletion() {
        v = 6;
    }

    @Override
    public void onCompletion() {
        v = 0;
    }

    @Override
    public void onError(int what, int extra) {
        v = 7;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        a = new Surface(surface);
        GSYVideoManager.instance().setDisplay(a);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
