package com.shuyu.gsyvideoplayer.listener;

/**
 * Stand-in for the video player library's player callbacks (the library is not served); each does nothing
 * unless a listener overrides it.
 */
public interface GSYMediaPlayerListener {
    /**
     * The library declares these callbacks without bodies, so each implementer there must define
     * every one.
     */
    default void onPrepared() {
    }

    default void onAutoCompletion() {
    }

    default void onCompletion() {
    }

    default void onBufferingUpdate(int percent) {
    }

    default void onSeekComplete() {
    }

    default void onError(int what, int extra) {
    }

    default void onInfo(int what, int extra) {
    }

    default void onVideoSizeChanged() {
    }

    default void onBackFullscreen() {
    }

    default void onVideoPause() {
    }

    default void onVideoResume() {
    }

    default void onVideoResume(boolean seek) {
    }
}
