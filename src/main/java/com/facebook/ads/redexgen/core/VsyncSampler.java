/*
 * A process-wide singleton that owns a HandlerThread and does all its work there. The constructor
 * queues a message that creates that thread's Choreographer, and addObserver and removeObserver
 * only queue messages, so the observer count and the Choreographer are touched on one thread
 * without locks. The first observer starts a frame callback that stores each sampled vsync time in
 * a volatile field other threads can read, and the last removal stops it.
 */
package com.facebook.ads.redexgen.core;

import android.annotation.TargetApi;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.Choreographer;

/**
 * Samples display vsync times on a thread of its own while at least one observer is added. One
 * instance serves the whole process.
 */
@TargetApi(16)
public final class VsyncSampler implements Choreographer.FrameCallback, Handler.Callback {
    private static final int MSG_CREATE_CHOREOGRAPHER = 0;
    private static final int MSG_ADD_OBSERVER = 1;
    private static final int MSG_REMOVE_OBSERVER = 2;
    // Once sampling runs, one vsync time is taken every half second.
    private static final long SAMPLE_INTERVAL_MS = 500;
    private static final VsyncSampler INSTANCE = new VsyncSampler();

    /**
     * The last sampled vsync time, or -9223372036854775807 while none is known.
     */
    public volatile long sampledVsyncTimeNs = -9223372036854775807L;
    private final Handler handler;
    private Choreographer choreographer;
    private int observerCount;

    private VsyncSampler() {
        HandlerThread ownerThread = new HandlerThread(VsyncSampler.class.getSimpleName());
        ownerThread.start();
        this.handler = new Handler(ownerThread.getLooper(), this);
        // The queue handles messages in order, so the Choreographer exists before any add message
        // is handled.
        this.handler.sendEmptyMessage(MSG_CREATE_CHOREOGRAPHER);
    }

    public static VsyncSampler getInstance() {
        return INSTANCE;
    }

    public void addObserver() {
        this.handler.sendEmptyMessage(MSG_ADD_OBSERVER);
    }

    public void removeObserver() {
        this.handler.sendEmptyMessage(MSG_REMOVE_OBSERVER);
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        this.sampledVsyncTimeNs = frameTimeNanos;
        // Because of the delayed repost, the next sample is the first frame after at least 500 ms,
        // not every frame.
        this.choreographer.postFrameCallbackDelayed(this, SAMPLE_INTERVAL_MS);
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case MSG_CREATE_CHOREOGRAPHER:
                this.choreographer = Choreographer.getInstance();
                return true;
            case MSG_ADD_OBSERVER:
                this.observerCount++;
                // Only the step from 0 to 1 posts the callback, so further observers share one
                // chain of samples.
                if (this.observerCount == 1) {
                    this.choreographer.postFrameCallback(this);
                }
                return true;
            case MSG_REMOVE_OBSERVER:
                this.observerCount--;
                if (this.observerCount == 0) {
                    this.choreographer.removeFrameCallback(this);
                    // Resetting the value keeps readers from using an old time once sampling has
                    // stopped.
                    this.sampledVsyncTimeNs = -9223372036854775807L;
                }
                return true;
            default:
                return false;
        }
    }
}
