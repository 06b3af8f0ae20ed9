package com.facebook.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.facebook.ads.redexgen.core.ActivityHost;
import com.facebook.ads.redexgen.core.ActivityViewType;
import com.facebook.ads.redexgen.core.AdActivityHelper;
import com.facebook.ads.redexgen.core.AdContext;
import com.facebook.ads.redexgen.core.AdResponseParser;
import com.facebook.ads.redexgen.core.AdSession2;
import com.facebook.ads.redexgen.core.AdViewReceiver;
import com.facebook.ads.redexgen.core.BrowserLauncher;
import com.facebook.ads.redexgen.core.Event;
import com.facebook.ads.redexgen.core.LocalBroadcaster;
import com.facebook.ads.redexgen.core.VideoPlayerController;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The library's full-screen ad activity, started through AdActivityHelper with all extras packed
 * into one. It unpacks them, finds the ad context that started it by the intent's id and shows
 * what the intent carries in a web view: for ActivityViewType.BROWSER the clicked link's URL,
 * otherwise a full-screen ad's data (its markup, when the data has one). An intent whose ad
 * context is gone shows nothing and the activity finishes.
 *
 * For ActivityViewType.FULL_SCREEN_VIDEO it hosts a VideoPlayerController instead: the player's
 * events go, as local broadcasts addressed by the ad's identity id, to the ad view that opened it
 * (AdViewReceiver). The end-card and landing-page pages are not here.
 */
public class AudienceNetworkActivity extends Activity implements ActivityHost {
    @Nullable
    private WebView webView;
    @Nullable
    private RelativeLayout layout;
    @Nullable
    private VideoPlayerController videoPlayer;
    @Nullable
    private String adId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = AdActivityHelper.unpackBundleFromIntent(getIntent(), getClassLoader());
        AdContext adContext = AdActivityHelper.findAdForIntent(intent);
        if (adContext == null) {
            finish();
            return;
        }
        if (intent.getSerializableExtra(BrowserLauncher.decodeString(0, 8, 20)) == ActivityViewType.FULL_SCREEN_VIDEO) {
            this.adId = adContext.getIdentity().getId();
            this.layout = new RelativeLayout(this);
            setContentView(this.layout);
            this.videoPlayer = new VideoPlayerController(adContext, this, adContext.getSessionId(), this);
            this.videoPlayer.onCreate(intent, savedInstanceState, null);
            return;
        }
        this.webView = new WebView(this);
        setContentView(this.webView);
        // The view type and URL keys are the ones BrowserLauncher writes.
        if (intent.getSerializableExtra(BrowserLauncher.decodeString(0, 8, 20)) == ActivityViewType.BROWSER) {
            String url = intent.getStringExtra(BrowserLauncher.decodeString(25, 10, 71));
            if (url != null) {
                this.webView.loadUrl(url);
            }
            return;
        }
        String data = intent.getStringExtra(AdResponseParser.decodeString(22, 4, 69));
        if (data != null) {
            try {
                String markup = new JSONObject(data).optString(AdSession2.MARKUP_KEY);
                this.webView.loadData(markup, "text/html", "UTF-8");
            } catch (JSONException e) {
                adContext.getErrorLogger().logException(e);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.videoPlayer != null) {
            this.videoPlayer.onPause(isFinishing());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.videoPlayer != null) {
            this.videoPlayer.onResume(true);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (this.videoPlayer != null) {
            this.videoPlayer.onSaveInstanceState(outState);
        }
    }

    @Override
    public void addView(View view, ViewGroup.LayoutParams layoutParams) {
        if (this.layout != null) {
            this.layout.addView(view, layoutParams);
        }
    }

    /**
     * Broadcasts the event to the ad view that opened this activity: the action is the event name
     * and the ad's id, the event travels as an extra (the ones AdViewReceiver reads).
     */
    @Override
    public void sendEvent(String eventName, Event event) {
        Intent broadcast = new Intent(eventName + AdViewReceiver.decodeString(158, 1, 52) + this.adId);
        broadcast.putExtra(AdViewReceiver.decodeString(77, 5, 22), event);
        LocalBroadcaster.getInstance(this).sendBroadcast(broadcast);
    }

    @Override
    public void performAction(String action) {
        LocalBroadcaster.getInstance(this).sendBroadcast(new Intent(action + AdViewReceiver.decodeString(158, 1, 52) + this.adId));
    }

    @Override
    protected void onDestroy() {
        if (this.videoPlayer != null) {
            this.videoPlayer.onDestroy();
            this.videoPlayer = null;
        }
        if (this.webView != null) {
            this.webView.destroy();
            this.webView = null;
        }
        super.onDestroy();
    }
}
