package com.facebook.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.facebook.ads.redexgen.X.AdAssetLoader;
import com.facebook.ads.redexgen.X.RewardedVideoLayout;
import com.facebook.ads.redexgen.X.RewardedLayoutParts;
import com.facebook.ads.redexgen.X.RewardedVideoLayoutBase;
import com.facebook.ads.redexgen.core.ActivityHost;
import com.facebook.ads.redexgen.core.AdActivityHost;
import com.facebook.ads.redexgen.core.ActivityViewType;
import com.facebook.ads.redexgen.core.AdActivityDelegate;
import com.facebook.ads.redexgen.core.AdActivityHelper;
import com.facebook.ads.redexgen.core.AdAdapterBase;
import com.facebook.ads.redexgen.core.AdBroadcastReceiver;
import com.facebook.ads.redexgen.core.AdCallback;
import com.facebook.ads.redexgen.core.AdContent;
import com.facebook.ads.redexgen.core.AdContext;
import com.facebook.ads.redexgen.core.AdResponseParser;
import com.facebook.ads.redexgen.core.AdSession2;
import com.facebook.ads.redexgen.core.AdViewReceiver;
import com.facebook.ads.redexgen.core.AdWebView;
import com.facebook.ads.redexgen.core.BrowserLauncher;
import com.facebook.ads.redexgen.core.Event;
import com.facebook.ads.redexgen.core.EventBus;
import com.facebook.ads.redexgen.core.ImpressionTracker;
import com.facebook.ads.redexgen.core.InterstitialAdAdapter;
import com.facebook.ads.redexgen.core.InterstitialAdImpl;
import com.facebook.ads.redexgen.core.LandingPageController;
import com.facebook.ads.redexgen.core.LocalBroadcaster;
import com.facebook.ads.redexgen.core.VideoPlayerController;

import java.io.Serializable;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The library's full-screen ad activity, started through AdActivityHelper with all extras packed
 * into one. It unpacks them, finds the ad context that started it by the intent's id and shows
 * what the intent carries: for ActivityViewType.BROWSER the clicked link in a LandingPageController,
 * otherwise a full-screen ad's data in a web view (its markup, when the data has one). An intent
 * whose ad context is gone shows nothing and the activity finishes.
 *
 * A rewarded ad (whose show intent carries its AdContent) plays in the rewarded layout (X RewardedVideoLayout): the
 * toolbar with its countdown and progress, the end screen after the video, the reward overlay on
 * back; back and close do nothing while close is locked.
 * For ActivityViewType.FULL_SCREEN_VIDEO it hosts a VideoPlayerController: the player's events go,
 * as local broadcasts addressed by the ad's identity id, to the ad view that opened it
 * (AdViewReceiver). When the intent names a showing adapter's unique id, the activity broadcasts
 * AdBroadcastReceiver's shown action on create and dismissed action on destroy. The end-card page
 * is not here. The full-screen ad's page is an AdWebView: a tapped link opens through the click
 * path, and the click and the page's impression (an ImpressionTracker watches the page) are
 * broadcast to the ad by its unique id (InterstitialAdImpl's actions).
 */
public class AudienceNetworkActivity extends Activity implements ActivityHost {
    @Nullable
    private WebView webView;
    @Nullable
    private RelativeLayout layout;
    /**
     * The page shown instead of the plain web view: the video player or the landing page.
     */
    @Nullable
    private AdActivityDelegate page;
    @Nullable
    private String adId;
    /**
     * The showing adapter's unique id (InterstitialAdAdapter), null when no adapter waits on this
     * activity.
     */
    @Nullable
    private String uniqueId;
    /**
     * Watches the full-screen ad's page for its impression; the tracker holds its callback weakly.
     */
    @Nullable
    private ImpressionTracker impressionTracker;
    @Nullable
    private AdCallback impressionCallback;
    private boolean impressionLogged;
    private static final String IMPRESSION_LOGGED = "impressionLogged";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = AdActivityHelper.unpackBundleFromIntent(getIntent(), getClassLoader());
        AdContext adContext = AdActivityHelper.findAdForIntent(intent);
        if (adContext == null) {
            finish();
            return;
        }
        this.uniqueId = intent.getStringExtra(InterstitialAdAdapter.decodeString(112, 8, 119));
        // A re-created activity (saved state) was already reported shown.
        if (this.uniqueId != null && savedInstanceState == null) {
            LocalBroadcaster.getInstance(this).sendBroadcast(new Intent(AdBroadcastReceiver.ACTION_SHOWN + this.uniqueId));
        }
        Serializable viewType = intent.getSerializableExtra(BrowserLauncher.decodeString(0, 8, 20));
        // A rewarded ad's show intent carries its content (and, under the view type key, its
        // AdLoadMode, null when the ad data picks none): its video (the cached file when there is
        // one) plays here.
        AdContent content = (AdContent) intent.getSerializableExtra(InterstitialAdAdapter.decodeString(43, 25, 42));
        if (content != null) {
            intent.putExtra(VideoPlayerController.decodeString(8, 8, 119), new AdAssetLoader(adContext).A0L(content.A0L().A0D().A07()));
            intent.putExtra(VideoPlayerController.decodeString(55, 8, 44), true);
        }
        if (viewType == ActivityViewType.FULL_SCREEN_VIDEO || content != null || viewType == ActivityViewType.BROWSER) {
            this.adId = adContext.getIdentity().getId();
            this.layout = new RelativeLayout(this);
            setContentView(this.layout);
            // BROWSER opens the clicked link in the landing page (its URL key is the one
            // BrowserLauncher writes).
            if (viewType == ActivityViewType.BROWSER) {
                this.page = new LandingPageController(new EventBus(), adContext, adContext.getSessionId(), this);
            } else if (content != null) {
                RewardedVideoLayout layout = new RewardedVideoLayout(new RewardedLayoutParts(adContext, this, content));
                this.layout.addView(layout, new RelativeLayout.LayoutParams(-1, -1));
                this.page = layout;
            } else {
                this.page = new VideoPlayerController(adContext, this, adContext.getSessionId(), this);
            }
            this.page.onCreate(intent, savedInstanceState, null);
            return;
        }
        this.webView = new AdWebView(adContext, intent.getStringExtra(InterstitialAdAdapter.decodeString(101, 11, 40)), new AdWebView.ClickListener() {
            @Override
            public void onClick(String url) {
                Intent clicked = new Intent(InterstitialAdImpl.ACTION_CLICKED + AudienceNetworkActivity.this.uniqueId);
                clicked.putExtra(BrowserLauncher.decodeString(25, 10, 71), url);
                LocalBroadcaster.getInstance(AudienceNetworkActivity.this).sendBroadcast(clicked);
            }
        });
        setContentView(this.webView);
        this.impressionCallback = new AdCallback() {
            @Override
            public void execute() {
                AudienceNetworkActivity.this.impressionLogged = true;
                LocalBroadcaster.getInstance(AudienceNetworkActivity.this).sendBroadcast(new Intent(InterstitialAdImpl.ACTION_IMPRESSION + AudienceNetworkActivity.this.uniqueId));
            }
        };
        this.impressionTracker = new ImpressionTracker(this.webView, AdAdapterBase.IMPRESSION_MIN_PERCENT, new WeakReference<>(this.impressionCallback), adContext);
        // A re-created activity (saved state) whose page logged its impression logs none again.
        this.impressionLogged = savedInstanceState != null && savedInstanceState.getBoolean(IMPRESSION_LOGGED);
        if (!this.impressionLogged) {
            this.impressionTracker.start();
        }
        String data = intent.getStringExtra(AdResponseParser.decodeString(22, 4, 69));
        if (data != null) {
            try {
                String markup = new JSONObject(data).optString(AdSession2.MARKUP_KEY);
                this.webView.loadDataWithBaseURL(null, markup, "text/html", "UTF-8", null);
            } catch (JSONException e) {
                adContext.getErrorLogger().logException(e);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.page != null) {
            this.page.onPause(isFinishing());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.page != null) {
            this.page.onResume(true);
        }
    }

    @Override
    public void onBackPressed() {
        if (this.page instanceof RewardedVideoLayoutBase && (AdActivityHost.isCloseLocked((RewardedVideoLayoutBase) this.page) || ((RewardedVideoLayoutBase) this.page).A0l(true))) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * The page's call to action was clicked: the adapter that showed the ad hears it.
     */
    public void reportClick() {
        if (this.uniqueId != null) {
            LocalBroadcaster.getInstance(this).sendBroadcast(new Intent(AdBroadcastReceiver.ACTION_CLICKED + this.uniqueId));
        }
    }

    /**
     * Finishes the activity at its page's request (VideoCloseHandler, when the video was closed).
     */
    public void finish(int reason) {
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(IMPRESSION_LOGGED, this.impressionLogged);
        if (this.page != null) {
            this.page.onSaveInstanceState(outState);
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
        if (this.page != null) {
            this.page.onDestroy();
            this.page = null;
        }
        // Destroyed for a configuration change, the activity comes back: the ad is not dismissed.
        if (this.uniqueId != null && !isChangingConfigurations()) {
            LocalBroadcaster.getInstance(this).sendBroadcast(new Intent(AdBroadcastReceiver.ACTION_DISMISSED + this.uniqueId));
        }
        if (this.impressionTracker != null) {
            this.impressionTracker.stop();
        }
        if (this.webView != null) {
            this.webView.destroy();
            this.webView = null;
        }
        super.onDestroy();
    }
}
