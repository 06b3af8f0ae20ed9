package com.facebook.ads.redexgen.core;

import java.util.Map;

/**
 * Sends one ad request on AdLoader's pool: the request's parameters, kept as the loader's extra
 * params, are posted as a form to the loader's ad server URL, and the answer goes to the loader's
 * response callback.
 */
public final class LoadTask extends SafeRunnable2 {
    public final AdLoader adLoader;
    public final AdRequest2 adRequest;

    public LoadTask(AdLoader adLoader, AdRequest2 adRequest) {
        this.adLoader = adLoader;
        this.adRequest = adRequest;
    }

    @Override
    public final void doWork() {
        AdContext context = AdLoader.getContext(this.adLoader);
        Map<String, String> params = AdLoader.setExtraParams(this.adLoader, this.adRequest.getParams());
        DefaultCacheCallback<String, String> form = new DefaultCacheCallback<>();
        form.putAll(params);
        CacheManager.getAdConfig(context).send(AdLoader.getBaseUrl(this.adLoader), form.build(),
                AdLoader.createCallbackFor(this.adLoader, AdLoader.getRequestTime(this.adLoader)));
    }
}
