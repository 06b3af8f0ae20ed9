package com.facebook.ads.redexgen.core;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.facebook.ads.AdError;
import com.facebook.ads.internal.protocol.AdErrorType;
import com.facebook.ads.redexgen.X.FullScreenAdMedia;
import com.facebook.ads.internal.protocol.AdPlacementType;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Instream video adapter: the ad of one waterfall entry, a video played inside the app's instream
 * view. loadAd reads the entry's ad data from the extras the controller passes, gives its listener
 * a video view set to the ad's video and reports loaded; an entry without a video is reported as
 * no fill. show plays the video; the listener hears onAdDisplayed when it has played to its end.
 * A tap on the video tells the listener (onAdClicked) and opens the ad's link (UriRouter).
 */
public final class AdInstance implements AdAdapter {

    @Nullable
    private AdVideoView videoView;
    /**
     * Hears the video's end; kept here, as the video view's bus holds its listeners weakly.
     */
    @Nullable
    private BaseCompleteHandler completeHandler;

    @Override
    public AdPlacementType getAdType() {
        return AdPlacementType.INSTREAM;
    }

    /**
     * Loads the ad on the calling thread, which must be the main thread (the view is made here).
     */
    public void loadAd(final AdContext adContext, final String placementId, final AdEventListener listener, Map<String, Object> extras) {
        Object data = extras.get(AdResponseParser.decodeString(22, 4, 69));
        String videoUrl = data instanceof JSONObject ? ((JSONObject) data).optString(FullScreenAdMedia.A00) : null;
        if (TextUtils.isEmpty(videoUrl)) {
            listener.onAdError(this, new AdError(AdErrorType.NO_FILL.getErrorCode(), AdErrorType.NO_FILL.getDefaultErrorMessage()));
            return;
        }
        AdVideoView view = new AdVideoView(adContext);
        view.setVideoURI(videoUrl);
        this.completeHandler = new BaseCompleteHandler() {
            @Override
            public void onEvent(Event event) {
                listener.onAdDisplayed(AdInstance.this);
            }
        };
        view.getEventBus().subscribe(this.completeHandler);
        final Uri link = Uri.parse(((JSONObject) data).optString(NativeAdData.decodeString(376, 12, 53)));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked(AdInstance.this);
                BaseAction action = UriRouter.resolve(adContext, adContext.getSessionId(), placementId, link, new HashMap<String, String>());
                if (action != null) {
                    action.execute();
                }
            }
        });
        this.videoView = view;
        listener.onAdViewReady(this, view);
        listener.onAdLoaded(this);
    }

    /**
     * Starts the video of a loaded ad.
     */
    public void show() {
        if (this.videoView == null) {
            throw new IllegalStateException("No instream ad loaded");
        }
        this.videoView.start(VideoCommand.PLAY);
    }

    /**
     * Stops the video and drops the view.
     */
    @Override
    public void onDestroy() {
        if (this.videoView != null) {
            this.videoView.destroy();
            this.videoView = null;
        }
    }
}
