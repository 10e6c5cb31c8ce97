// Stand-in for AdMob's VideoController (play-services-ads), written from its callers:
// DashBoardActvity asks hasVideoContent() whether the native ad has video (here never) before
// attaching AdLifecycleCallback, a VideoLifecycleCallbacks whose onVideoEnd() only calls the base one.
package com.google.android.gms.ads;

public class VideoController {
    private VideoLifecycleCallbacks callbacks;

    public boolean hasVideoContent() {
        return false;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Only onVideoEnd exists in this stub, unlike AdMob, whose callbacks also cover video start,
     * play, pause and mute.
     */
    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
