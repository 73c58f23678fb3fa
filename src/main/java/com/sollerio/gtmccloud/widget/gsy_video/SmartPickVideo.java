/*
 * A video player view built on StandardGSYVideoPlayer that adds a switchable list of sources, a
 * title bar with back, info, download and share buttons, a description bottom sheet, and sharing
 * or deleting of a local copy. setUp stores the SwitchVideoModel list and plays the entry at
 * currentIndex. Picking another entry in SwitchVideoTypeDialog goes through switchSource, which
 * prepares a temporary GSYVideoManager reporting to mediaListener; once that manager is prepared
 * and has seeked, it is swapped in as the active one. setView must run after the views are bound,
 * since it positions the buttons and wires the sheet and download handlers from the shared fields
 * isDownload, download_file_id, url and fileName. Entering and leaving full screen copies the list
 * and indexes between this view and its full-screen copy.
 */
package com.sollerio.gtmccloud.widget.gsy_video;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.sollerio.gtmccloud.Database.DBManager;
import com.sollerio.gtmccloud.Database.Table_Message_FileDao;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.archive.ArchiveSelectDialog;
import com.sollerio.gtmccloud.archive.ArchiveSelectShareDialog;
import com.sollerio.gtmccloud.message.database.Table_Message_File;
import com.sollerio.gtmccloud.message.ui.dialog.ProgressDialogFragment;
import com.sollerio.gtmccloud.widget.ExpandIconView;
import com.sollerio.gtmccloud.widget.gsy_video.view.LoadingDialog;
import com.sollerio.gtmccloud.widget.gsy_video.view.SwitchVideoTypeDialog;
import com.sollerio.gtmccloud.widget.view_tool.UtilTool;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class SmartPickVideo extends StandardGSYVideoPlayer {
    ImageView thumbImage;
    public ImageView btnBack;
    public ImageView btnInfo;
    public ImageView btnDownload;
    public ImageView btnShare;
    public View bottomSheet;
    public BottomSheetBehavior mBottomSheetBehavior;
    private ExpandIconView expandIcon;
    private TextView descriptionView;
    /**
     * Mirrors the BottomSheetBehavior state so the toggle listener can read it. It starts at 0,
     * which equals neither the collapsed nor the expanded constant, until setView,
     * closeSheetBehavior or the sheet callback sets it.
     */
    private int sheetState = 0;
    private LoadingDialog loadingDialog;
    /**
     * True when a local copy exists. It decides which icon setView shows (download or delete) and
     * whether a download click fetches the file or deletes it.
     */
    public boolean isDownload = false;
    /**
     * Passed to ProgressDialogFragment when downloading, and matched against the FileId column
     * when the stored copy is deleted.
     */
    public int download_file_id = 0;
    public String url;
    public String fileName;
    /**
     * Sources offered by the switch dialog. currentIndex indexes into it, and setUp replaces it
     * with the caller's list object.
     */
    private List<SwitchVideoModel> videoList = new ArrayList<>();
    private int defaultIndex = 0;
    private int currentIndex = 0;
    /**
     * Holds the index that was playing before a switch started, so onError can roll currentIndex
     * back to it.
     */
    private int previousIndex = 0;
    public boolean isMessageMode;
    /**
     * Empty until shareDownloadedFile stores a downloaded path. shareVideo picks its dialog by
     * whether this contains "http", so with the initial empty value ArchiveSelectShareDialog is
     * used.
     */
    private String downloadPath = "";
    /**
     * Non-null only while switchSource is changing the source. releaseManager and playCurrentItem
     * set it back to null.
     */
    private GSYVideoManager videoManager;

    public SmartPickVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public SmartPickVideo(Context context) {
        super(context);
    }

    public SmartPickVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Receives events from the temporary manager created in switchSource, not from the main
     * player. Only onPrepared, onSeekComplete and onError act; the other callbacks do nothing.
     */
    private GSYMediaPlayerListener mediaListener = new GSYMediaPlayerListener() {
        @Override
        public void onVideoPause() {

        }

        @Override
        public void onVideoResume() {

        }

        @Override
        public void onVideoResume(boolean seek) {

        }

        @Override
        public void onCompletion() {

        }

        @Override
        public void onBufferingUpdate(int percent) {

        }

        @Override
        public void onSeekComplete() {
            // The switch finishes here. The playing manager is released through instance() before
            // changeManager runs, because that call is aimed at the manager that was active until
            // now. The new manager then gets this view as listener and the display, and
            // playCurrentItem closes the loading dialog.
            if (videoManager != null) {
                GSYVideoManager.instance().releaseMediaPlayer();
                GSYVideoManager.changeManager(videoManager);
                videoManager.setLastListener(SmartPickVideo.this);
                videoManager.setListener(SmartPickVideo.this);
                videoManager.setDisplay(a);
                B0();
                playCurrentItem();
            }
        }

        @Override
        public void onError(int what, int extra) {
            // Rolls back the switch. For example, a failed switch from entry 0 to entry 2 restores
            // currentIndex to 0, releases the temporary manager and, posted to the view's thread,
            // closes the dialog and shows a failure toast.
            currentIndex = previousIndex;
            if (videoManager != null) {
                videoManager.releaseMediaPlayer();
            }
            //还原播放状态
            post(new Runnable() {
                @Override
                public void run() {
                    playCurrentItem();
                    Toast.makeText(S, "change Fail", Toast.LENGTH_LONG).show();
                }
            });
        }

        @Override
        public void onInfo(int what, int extra) {

        }

        @Override
        public void onBackFullscreen() {

        }

        @Override
        public void onAutoCompletion() {

        }

        @Override
        public void onPrepared() {
            // Starts the new source and seeks it to the main player's current position, so
            // playback continues from the same point. For example, switching at 42 s resumes the
            // new source at 42 s. The seek's completion then triggers onSeekComplete.
            if (videoManager != null) {
                videoManager.start();
                videoManager.seekTo(getCurrentPositionWhenPlaying());
            }
        }

        @Override
        public void onVideoSizeChanged() {

        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.sample_video_pick;
    }

    @Override
    protected void p(Context context) {
        // bindViews needs the views of R.layout.sample_video_pick to exist, so it is called only
        // after super.p returns.
        super.p(context);
        bindViews();
    }

    /**
     * Caches the view references used by setView and the handlers. The sheet, info and share
     * controls stay invisible until setView shows them. The switch button's lambda reads videoList
     * when it is clicked, so it sees any list that setUp stored later.
     */
    private void bindViews() {
        thumbImage = findViewById(R.id.thumbImage);
        btnBack = findViewById(R.id.back);
        btnShare = findViewById(R.id.share);
        btnDownload = findViewById(R.id.download);
        btnInfo = findViewById(R.id.info);
        bottomSheet = findViewById(R.id.bottom_sheet);
        descriptionView = findViewById(R.id.tvDescription);
        mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        expandIcon = findViewById(R.id.expand_icon);
        expandIcon.setAnimationDuration(400);
        bottomSheet.setVisibility(View.INVISIBLE);
        btnInfo.setVisibility(View.INVISIBLE);
        btnShare.setVisibility(View.INVISIBLE);
        findViewById(R.id.switchSource).setOnClickListener(v -> new SwitchVideoTypeDialog(getContext(), videoList, switchListener).show());
    }

    /**
     * Writes into the inherited fields only while a temporary manager exists; with videoManager
     * null the call changes nothing. The same key is stored in both T and U.
     */
    private void applySource(boolean cacheWithPlay, File file, String key) {
        if (videoManager != null) {
            this.F = cacheWithPlay;
            this.b0 = file;
            this.T = key;
            this.U = key;
        }
    }

    /**
     * Releases the temporary manager and clears the reference, so later code sees no switch in
     * progress.
     */
    private void releaseManager() {
        if (videoManager != null) {
            videoManager.releaseMediaPlayer();
            videoManager = null;
        }
    }

    private void playCurrentItem() {
        // Drops the switch manager reference. By now the manager has either been handed to
        // GSYVideoManager in onSeekComplete or been released in onError. The method also closes
        // the loading dialog.
        videoManager = null;
        String url = videoList.get(currentIndex).getUrl();
        applySource(F, b0, url);
        dismissLoadingDialog();
    }

    private void showLoadingDialog() {
        // Dismissing first keeps at most one loading dialog open.
        dismissLoadingDialog();
        loadingDialog = new LoadingDialog(S);
        loadingDialog.show();
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void setShareOnclick(String path, String description, String shareName) {
        // The lambda captures the path, description and share name given here; shareVideo ignores
        // a null or empty path.
        btnShare.setOnClickListener(view ->
                shareVideo(path, description, shareName, view));
    }

    private void shareVideo(String path, String description, String shareName, View view) {
        if (path == null) return;
        if (path.equals("")) return;
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        // Builds an ACTION_SEND intent and lets the chosen dialog's handler fill it in. The dialog
        // depends on whether downloadPath contains "http".
        if (downloadPath.contains("http")) {
            new ArchiveSelectDialog(getActivityContext(),
                    false, true, true,
                    result -> handleArchiveSelect(share, result)).show();
        } else {
            new ArchiveSelectShareDialog(getActivityContext(), result ->
                    shareByType(share, description, path, shareName, result)).show();
        }
    }

    private void handleArchiveSelect(Intent share, int result) {
        // Result 0 shares the url field as plain text. Any other result downloads the video
        // through ProgressDialogFragment and shares the local file in the callback. The context
        // must be a PlayPickActivity, or the cast throws.
        if (result == 0) {
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, url);
            Intent intent = Intent.createChooser(share, "Share");
            getContext().startActivity(intent);
        } else {
            FragmentTransaction fragment = ((PlayPickActivity) getContext()).getSupportFragmentManager().beginTransaction();
            Fragment progress = ((PlayPickActivity) getContext()).getSupportFragmentManager().findFragmentByTag("progress_dialog");
            // Any existing "progress_dialog" fragment is removed in the same transaction that
            // shows the new one, so only one progress dialog is attached under that tag.
            if (progress != null) {
                fragment.remove(progress);
            }
            ProgressDialogFragment pf = new ProgressDialogFragment(url, download_file_id, "mp4", isMessageMode);
            pf.show(fragment, "progress_dialog");
            pf.setCallBackListener(s -> {
                shareDownloadedFile(share, s);
            });
        }
    }

    private void shareDownloadedFile(Intent share, String path) {
        // The path and isDownload are recorded before the empty check, so they are set even when
        // nothing is shared.
        downloadPath = path;
        isDownload = true;
        if (path == null) return;
        if (path.equals("")) return;
        File tempFile = copyToDir(path, fileName, ".mp4");
        // The copy is exposed through FileProvider with the package name as authority. A provider
        // with exactly that authority must cover the folder, or getUriForFile throws
        // IllegalArgumentException.
        Uri contentUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName(), tempFile);
        share.putExtra(Intent.EXTRA_SUBJECT, fileName);
        share.putExtra(Intent.EXTRA_STREAM, contentUri);
        share.setType("video/*");
        Intent intent = Intent.createChooser(share, "Share");
        getContext().startActivity(intent);
    }

    private void shareByType(Intent share, String description, String path, String shareName, String result) {
        // "link" shares the description text, and "file" shares a renamed copy of the local file
        // with shareName as subject. Any other result does nothing.
        if (result.equals("link")) {
            share.putExtra(Intent.EXTRA_TEXT, description);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.setType("video/*");
            Intent intent = Intent.createChooser(share, "Share");
            getContext().startActivity(intent);
        } else if (result.equals("file")) {
            File tempFile = copyToDir(path, fileName, ".mp4");
            Uri contentUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName(), tempFile);
            share.putExtra(Intent.EXTRA_SUBJECT, shareName);
            share.putExtra(Intent.EXTRA_STREAM, contentUri);
            share.setType("video/*");
            Intent intent = Intent.createChooser(share, "Share");
            getContext().startActivity(intent);
        }
    }

    private File copyToDir(String path, String fileName, String suffix) {
        // Keeps every path segment except the last and appends fileName plus suffix. For example,
        // "/data/x/files/abc.tmp" with "clip" and ".mp4" splits into "", "data", "x", "files",
        // "abc.tmp" and becomes "/data/x/files/clip.mp4".
        String[] elements = path.split("/");
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < elements.length - 1; i++) {
            builder.append(elements[i]);
            builder.append("/");
        }
        String newPath = builder.toString() + fileName + suffix;
        File dest = new File(newPath);

        try {
            FileInputStream in = new FileInputStream(path);
            FileOutputStream out = new FileOutputStream(dest);
            byte[] bytes = new byte[1024];
            int i;
            // Copies in 1 KB chunks. On an IOException the trace is printed and dest is still
            // returned, even though the copy may be incomplete or missing.
            while ((i = in.read(bytes)) > 0) {
                out.write(bytes, 0, i);
            }
            in.close();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return dest;
    }

    public void setIsDownload(boolean isDownload) {
        this.isDownload = isDownload;
    }

    public void setDownload_file_id(int download_file_id) {
        this.download_file_id = download_file_id;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setMessageMode(boolean messageMode) {
        isMessageMode = messageMode;
    }

    private void onDownloadClick(View view) {
        try {
            // Not downloaded: a ProgressDialogFragment fetches the file, and onDownloadComplete
            // switches the button to delete mode. Downloaded: the first stored row with this
            // FileId is looked up, its file on disk and the row are deleted, and the download icon
            // returns. Any exception, including a failed PlayPickActivity cast, is swallowed.
            if (!isDownload) {
                FragmentTransaction fragment = ((PlayPickActivity) getContext()).getSupportFragmentManager().beginTransaction();
                Fragment progress = ((PlayPickActivity) getContext()).getSupportFragmentManager().findFragmentByTag("progress_dialog");
                if (progress != null) {
                    fragment.remove(progress);
                }
                ProgressDialogFragment pf = new ProgressDialogFragment(url, download_file_id, "png", isMessageMode);
                pf.show(fragment, "progress_dialog");
                pf.setCallBackListener(s -> {
                    onDownloadComplete(s);
                });
            } else {
                AbstractDao messageFileDao = DBManager.getInstance(getContext().getApplicationContext()).getMessageFileDao();
                List<Table_Message_File> fileList = messageFileDao.queryBuilder().limit(1)
                        .where(Table_Message_FileDao.Properties.FileId.eq(download_file_id))
                        .list();

                if (fileList.size() > 0) {
                    Table_Message_File file = fileList.get(0);
                    String filePath = file.getPath();
                    File f = new File(filePath);
                    f.delete();
                    messageFileDao.deleteInTx(fileList);
                }
                isDownload = false;
                btnDownload.setImageResource(R.drawable.ic_download);
            }
        } catch (Exception e) {
        }
    }

    private void onDownloadComplete(String nativePath) {
        // After this, the next click on the button takes the delete branch of onDownloadClick.
        isDownload = true;
        btnDownload.setImageResource(R.drawable.btn_delet_n);
    }

    public void setView(boolean isShareMode, boolean isShowInfo, String description, String title) {
        if (isShowInfo) {
            bottomSheet.setVisibility(View.VISIBLE);
            descriptionView.setText(description);
        }
        // All buttons use a 40 dp square, 10 dp padding and a 6 dp right margin. Share sits at the
        // parent's right edge. Info sits left of share in share mode, otherwise at the right edge.
        // Download is always placed left of share.
        int p = UtilTool.getDP(getContext(), 10);
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(UtilTool.getDP(getContext(), 40), UtilTool.getDP(getContext(), 40));
        buttonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        buttonParams.rightMargin = UtilTool.getDP(getContext(), 6);
        btnBack.setLayoutParams(buttonParams);
        btnBack.setPadding(p, p, p, p);

        buttonParams = new RelativeLayout.LayoutParams(UtilTool.getDP(getContext(), 40), UtilTool.getDP(getContext(), 40));
        buttonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonParams.rightMargin = UtilTool.getDP(getContext(), 6);
        btnShare.setLayoutParams(buttonParams);
        btnShare.setPadding(p, p, p, p);
        if (isShareMode) {
            btnShare.setVisibility(View.VISIBLE);
        } else {
            btnShare.setVisibility(View.INVISIBLE);
        }

        buttonParams = new RelativeLayout.LayoutParams(UtilTool.getDP(getContext(), 40), UtilTool.getDP(getContext(), 40));
        buttonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        if (isShareMode) {
            buttonParams.addRule(RelativeLayout.LEFT_OF, btnShare.getId());
        } else {
            buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        btnInfo.setLayoutParams(buttonParams);
        btnInfo.setPadding(p, p, p, p);
        btnInfo.setOnClickListener(sheetToggleListener);
        if (isShowInfo) {
            btnInfo.setVisibility(View.VISIBLE);
        } else {
            btnInfo.setVisibility(View.INVISIBLE);
        }
        expandIcon.setOnClickListener(sheetToggleListener);

        if (isMessageMode) {
            btnDownload.setVisibility(View.VISIBLE);
        } else {
            btnDownload.setVisibility(View.INVISIBLE);
        }

        buttonParams = new RelativeLayout.LayoutParams(UtilTool.getDP(getContext(), 40), UtilTool.getDP(getContext(), 40));
        buttonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        buttonParams.addRule(RelativeLayout.LEFT_OF, btnShare.getId());
        btnDownload.setLayoutParams(buttonParams);
        btnDownload.setPadding(p, p, p, p);

        // The icon follows isDownload, which is why the seven-argument setView assigns that field
        // before delegating here.
        if (!isDownload) {
            btnDownload.setImageResource(R.drawable.ic_download);
        } else {
            btnDownload.setImageResource(R.drawable.btn_delet_n);
        }
        btnDownload.setOnClickListener(v -> onDownloadClick(v));

        // The title spans from the back button to info when info is shown, or to share otherwise.
        // It is a single line, ellipsized in the middle, and gets a 40 dp left margin when both
        // info and share are shown.
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.RIGHT_OF, btnBack.getId());
        if (isShowInfo) {
            titleParams.addRule(RelativeLayout.LEFT_OF, btnInfo.getId());
            if (isShareMode) {
                titleParams.leftMargin = UtilTool.getDP(getContext(), 40);
            }
        } else {
            titleParams.addRule(RelativeLayout.LEFT_OF, btnShare.getId());
        }
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        getTitleTextView().setLayoutParams(titleParams);
        getTitleTextView().setMaxLines(1);
        getTitleTextView().setTextSize(18);
        getTitleTextView().setEllipsize(TextUtils.TruncateAt.MIDDLE);
        getTitleTextView().setGravity(Gravity.CENTER);
        getTitleTextView().setTextColor(Color.WHITE);
        getTitleTextView().setText(title);
        mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // The fraction is |offset − 1|. Offset 1 (expanded) gives 0 and offset 0
                // (collapsed) gives 1, so the icon turns as the sheet moves. NaN offsets are
                // skipped.
                if (Float.isNaN(slideOffset)) return;
                expandIcon.setFraction(Math.abs(slideOffset - 1), true);
            }

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                sheetState = newState;
            }
        });

        // With info shown the sheet starts collapsed with no peek, otherwise the peek is just set
        // to 0. Fraction 1 draws the icon in its collapsed position.
        if (isShowInfo) {
            closeSheetBehavior();
        } else {
            mBottomSheetBehavior.setPeekHeight(0);
        }
        expandIcon.setFraction(1, false);
    }

    public void closeSheetBehavior() {
        // sheetState is set directly, not left to the callback, so the toggle works right away
        // even before the callback has fired.
        mBottomSheetBehavior.setPeekHeight(UtilTool.dp2px(getContext(), 0));
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        sheetState = BottomSheetBehavior.STATE_COLLAPSED;
    }

    public void setView(boolean isShareMode, boolean isShowInfo, String description, String title, boolean isDownload, int download_file_id, String url) {
        // The fields are stored first because the delegated setView reads isDownload to choose the
        // icon.
        this.isDownload = isDownload;
        this.download_file_id = download_file_id;
        this.url = url;
        setView(isShareMode, isShowInfo, description, title);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 配置播放地址
     *
     * @param urlList    url集合
     * @param cacheWithPlay  播放后缓存
     * @param title      保存文件标题
     * @return 是否成功
     */
    public boolean setUp(List<SwitchVideoModel> urlList, boolean cacheWithPlay, String title) {
        // Plays the entry at the current currentIndex, which is not reset to 0. The list must be
        // non-empty and currentIndex must be in range; for example, after switching to entry 2,
        // passing a two-entry list throws IndexOutOfBoundsException.
        videoList = urlList;
        return setUp(urlList.get(currentIndex).getUrl(), cacheWithPlay, title);

    }

    /**
     * 配置播放地址
     *
     * @param urlList        url集合
     * @param cacheWithPlay  播放后缓存
     * @param cachePath      缓存地址
     * @param title          保存文件标题
     * @return 是否成功
     */
    public boolean setUp(List<SwitchVideoModel> urlList, boolean cacheWithPlay, File cachePath, String title) {
        // Same as the overload above, but also passes the cache path. The same index rules apply.
        videoList = urlList;
        return setUp(urlList.get(currentIndex).getUrl(), cacheWithPlay, cachePath, title);
    }

    /**
     * 重载全屏，把当前列表和下标带到全屏播放器
     */
    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The cast assumes the full-screen player is also a SmartPickVideo. It receives the same
        // list object and both indexes, so it opens on the source currently chosen.
        SmartPickVideo switchVideo = (SmartPickVideo) super.startWindowFullscreen(context, actionBar, statusBar);
        switchVideo.currentIndex = currentIndex;
        switchVideo.defaultIndex = defaultIndex;
        switchVideo.videoList = videoList;
        return switchVideo;
    }

    /**
     * 退出全屏，从全屏播放器取回下标并重新配置
     */
    @Override
    protected void w0(final View oldF, final ViewGroup vp, final GSYVideoPlayer gsyVideoPlayer) {
        // A source switched in full screen carries over: the indexes are read back from the
        // full-screen player, and setUp is run again with the list and the inherited F, b0 and V.
        super.w0(oldF, vp, gsyVideoPlayer);
        if (gsyVideoPlayer != null) {
            SmartPickVideo switchVideo = (SmartPickVideo) gsyVideoPlayer;
            currentIndex = switchVideo.currentIndex;
            defaultIndex = switchVideo.defaultIndex;
            setUp(videoList, F, b0, V);
        }
    }

    @Override
    public void onCompletion() {
        // Releases any temporary switch manager so it does not outlive the finished playback.
        super.onCompletion();
        releaseManager();
    }

    @Override
    public void onAutoCompletion() {
        // Same as onCompletion: an automatic finish also releases the temporary manager.
        super.onAutoCompletion();
        releaseManager();
    }

    private View.OnClickListener sheetToggleListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Collapsed expands the sheet, and expanded collapses it. Any other value, such as
            // dragging, settling or the initial 0, also collapses it.
            if (sheetState == BottomSheetBehavior.STATE_COLLAPSED) {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                sheetState = BottomSheetBehavior.STATE_EXPANDED;
            } else if (sheetState == BottomSheetBehavior.STATE_EXPANDED) {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                sheetState = BottomSheetBehavior.STATE_COLLAPSED;
            } else {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                sheetState = BottomSheetBehavior.STATE_COLLAPSED;
            }
        }
    };

    public void loadCoverImage(String url, int res) {
        // Glide's frame option takes microseconds, so 1000000 uses the frame at 1 s of the video
        // at url as the cover. The placeholder shows while it loads, and every cache type is kept
        // on disk. The res argument is not read.
        Glide.with(getContext().getApplicationContext())
                .load(url)
                .apply(new RequestOptions()
                        .frame(1000000)
                        .centerCrop()
                        .placeholder(R.drawable.image_placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                )
                .into(thumbImage);
    }

    public void loadCoverImage(String url, int res, int position, HashMap<Integer, ArrayList<Target<Drawable>>> setImageTasks) {
        // Same as the shorter overload, but with a 5000 ms timeout and a logging listener. Both
        // listener methods return false, so Glide still sets the image or error itself.
        ViewTarget<ImageView, Drawable> request  = Glide.with(getContext().getApplicationContext())
                .load(url)
                .apply(new RequestOptions()
                        .frame(1000000)
                        .centerCrop()
                        .placeholder(R.drawable.image_placeholder)
                        .timeout(5000)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                )
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Log.e("onLoadFailed","onLoadFailed");
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        Log.e("onResourceReady","onResourceReady");
                        return false;
                    }
                })
                .into(thumbImage);
        // The request target is added to the list stored under position, so the holder of the map
        // can reach it later. A non-null map must already hold a list for that key, or get returns
        // null and add throws.
        if (setImageTasks != null) {
            setImageTasks.get(position).add(request);
        }
    }

    private void switchSource(int index) {
        final String name = videoList.get(index).getName();
        // Choosing the entry already playing only shows a toast with its name. A different entry
        // starts a switch only when the inherited field v is 2 or 5; any other value ignores the
        // click.
        if (currentIndex != index) {
            if (v == 2
                    || v == 5) {
                showLoadingDialog();
                String url = videoList.get(index).getUrl();
                G();
                S();
                if (V != null && Q0 != null) {
                    Q0.setText(V);
                }
                // The old index is saved before currentIndex moves, so onError can restore it if
                // preparing the new source fails.
                previousIndex = currentIndex;
                currentIndex = index;
                // A separate manager reporting to mediaListener prepares the new url while the
                // current player keeps its state. The swap happens only later, in onSeekComplete.
                videoManager = GSYVideoManager.tmpInstance(mediaListener);
                videoManager.initContext(getContext().getApplicationContext());
                applySource(F, b0, url);
                videoManager.prepare(U, d0, H, E, F, b0);
                L();
            }
        } else {
            Toast.makeText(getContext(), "已经是 " + name, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 选择视频源后切换播放
     */
    private SwitchVideoTypeDialog.OnListItemClickListener switchListener = index -> {
        // Forwards the index picked in SwitchVideoTypeDialog; switchSource decides whether a
        // switch actually starts.
        switchSource(index);
    };


}
