package example;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdExtendedListener;

import java.util.Collections;

/**
 * The app's part of the example: an Activity that starts the library with its placement and a
 * listener, then loads an interstitial for the placement and shows it once it has loaded, and
 * prints everything it is told.
 */
public class ExampleActivity extends Activity implements AudienceNetworkAds.InitListener, InterstitialAdExtendedListener {
    public static final String PLACEMENT_ID = "example-placement";

    private volatile AudienceNetworkAds.InitResult initResult;
    private InterstitialAd interstitialAd;
    private volatile boolean closed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("app: starting the library");
        AudienceNetworkAds.buildInitSettings(this)
                .withPlacementIds(Collections.singletonList(PLACEMENT_ID))
                .withInitListener(this)
                .initialize();
    }

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult result) {
        this.initResult = result;
        System.out.println("app: onInitialized success=" + result.isSuccess()
                + " message=\"" + result.getMessage() + "\"" + onMainThread());
    }

    /** Loads an interstitial for the placement; it is shown once the listener hears it loaded. */
    public void loadInterstitial() {
        System.out.println("app: loading an interstitial for " + PLACEMENT_ID);
        this.interstitialAd = new InterstitialAd(this, PLACEMENT_ID);
        this.interstitialAd.setAdListener(this);
        this.interstitialAd.loadAd();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        System.out.println("app: onAdLoaded " + ad.getPlacementId() + onMainThread() + "; showing it");
        this.interstitialAd.show();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        System.out.println("app: onError " + adError.getErrorCode() + " " + adError.getErrorMessage() + onMainThread());
        this.closed = true;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        System.out.println("app: onInterstitialDisplayed" + onMainThread());
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        System.out.println("app: onLoggingImpression" + onMainThread());
    }

    @Override
    public void onAdClicked(Ad ad) {
        System.out.println("app: onAdClicked" + onMainThread());
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        System.out.println("app: onInterstitialDismissed" + onMainThread());
    }

    @Override
    public void onInterstitialActivityDestroyed() {
        System.out.println("app: onInterstitialActivityDestroyed" + onMainThread());
        this.interstitialAd.destroy();
        this.closed = true;
    }

    public AudienceNetworkAds.InitResult getInitResult() {
        return this.initResult;
    }

    public boolean isAdClosed() {
        return this.closed;
    }

    private static String onMainThread() {
        return " mainThread=" + (Looper.myLooper() == Looper.getMainLooper());
    }
}
