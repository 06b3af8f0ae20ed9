package com.facebook.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import com.facebook.ads.redexgen.core.ActivityViewType;
import com.facebook.ads.redexgen.core.AdActivityHelper;
import com.facebook.ads.redexgen.core.AdContext;
import com.facebook.ads.redexgen.core.AdResponseParser;
import com.facebook.ads.redexgen.core.AdSession2;
import com.facebook.ads.redexgen.core.BrowserLauncher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The library's full-screen ad activity, started through AdActivityHelper with all extras packed
 * into one. It unpacks them, finds the ad context that started it by the intent's id and shows
 * what the intent carries in a web view: for ActivityViewType.BROWSER the clicked link's URL,
 * otherwise a full-screen ad's data (its markup, when the data has one). An intent whose ad
 * context is gone shows nothing and the activity finishes.
 *
 * This is the plainest working form: the full-screen video, end-card and landing-page handlers
 * that pick their view by the type extra belong to the activity area and are not here.
 */
public class AudienceNetworkActivity extends Activity {
    @Nullable
    private WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = AdActivityHelper.unpackBundleFromIntent(getIntent(), getClassLoader());
        AdContext adContext = AdActivityHelper.findAdForIntent(intent);
        if (adContext == null) {
            finish();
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
    protected void onDestroy() {
        if (this.webView != null) {
            this.webView.destroy();
            this.webView = null;
        }
        super.onDestroy();
    }
}
