package com.shuyu.gsyvideoplayer.video.base;

/**
 * Stand-in for the video player library's player type of this name (the library is not served);
 * StandardGSYVideoPlayer plays.
 */
public interface GSYBaseVideoPlayer {
}
