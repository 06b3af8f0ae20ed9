package com.facebook.ads.redexgen.X;

import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.facebook.ads.redexgen.core.AdContext;
import com.facebook.ads.redexgen.core.AppContext2;
import com.facebook.ads.redexgen.core.CacheEntry;
import com.facebook.ads.redexgen.core.CacheManager;
import com.facebook.ads.redexgen.core.DefaultCacheCallback;

import java.util.Map;

/**
 * Requests each given URL (a tracking ping) once in the background with the SDK's HTTP client;
 * the answer is not read.
 */
public final class UrlPingTask extends AsyncTask<String, Void, Void> {
    public final AppContext2 A00;

    public UrlPingTask(AppContext2 context) {
        this.A00 = context;
    }

    /**
     * The values go with every request as its query (a tracking ping's timings, for instance).
     */
    @Nullable
    public Map<String, String> A01;

    public UrlPingTask(AdContext context, @Nullable Map<String, String> values) {
        this(context.getAppContext());
        this.A01 = values;
    }

    // Requests the URL with the values as its query; a URL that has a query already gets them
    // appended to it.
    private void A00(String url) {
        DefaultCacheCallback<String, String> query = new DefaultCacheCallback<>();
        if (this.A01 != null) {
            query.putAll(this.A01);
        }
        if (url.indexOf('?') >= 0 && !query.isEmpty()) {
            url = url + '&' + query.build();
            query.clear();
        }
        CacheEntry entry = CacheManager.getAdConfig(this.A00).getEntry(url, query);
        this.A03 = entry != null ? entry.getStatusCode() : 0;
    }

    /**
     * Told, on the main thread once the requests are done, the HTTP status of the last one.
     */
    @Nullable
    public RewardPingCallback A02;
    public int A03;

    public final void A07(RewardPingCallback callback) {
        this.A02 = callback;
    }

    @Override
    protected final void onPostExecute(Void result) {
        if (this.A02 != null) {
            this.A02.A03(this.A03);
        }
    }

    @Override
    protected final Void doInBackground(String... urls) {
        for (String url : urls) {
            if (!TextUtils.isEmpty(url)) {
                A00(url);
            }
        }
        return null;
    }
}
