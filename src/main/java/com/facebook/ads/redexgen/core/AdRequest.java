package com.facebook.ads.redexgen.core;

import com.facebook.ads.redexgen.X.StartUpSectionKey;
import com.facebook.ads.redexgen.X.StartUpSection;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * The start-up request of the process (= X _4x): posts its callback's parameters to its URL and
 * splits the JSON answer into named sections (A4D) whose readers are told of each new content.
 * One request at a time is in flight; its answer goes to the callback.
 */
public final class AdRequest {
    private final AdConfig client;
    private final String url;
    private final AdRequestCallback callback;
    private final Executor executor;
    private final Map<StartUpSectionKey, StartUpSection> sections = new EnumMap<>(StartUpSectionKey.class);
    private final AtomicBoolean started = new AtomicBoolean();
    private final AtomicBoolean inFlight = new AtomicBoolean();

    public AdRequest(AdConfig client, String url, AdRequestCallback callback, Executor executor) {
        this.client = client;
        this.url = url;
        this.callback = callback;
        this.executor = executor;
    }

    public String getUrl() {
        return this.url;
    }

    public AdRequestCallback getCallback() {
        return this.callback;
    }

    /**
     * Sends the request the first time; later calls do nothing.
     */
    public void start() {
        if (!this.started.getAndSet(true)) {
            send();
        }
    }

    /**
     * Asks again for a fresh answer (after an ad loaded), unless one is still on its way.
     */
    public void startPrefetch() {
        this.started.set(true);
        send();
    }

    /**
     * The section of this name; it is empty (A7N false) until an answer carrying it arrives.
     */
    public synchronized StartUpSection A4D(StartUpSectionKey name) {
        StartUpSection section = this.sections.get(name);
        if (section == null) {
            section = new StartUpSection();
            this.sections.put(name, section);
        }
        return section;
    }

    /**
     * Hands each section present in the answer to its readers; sections the answer lacks keep
     * their content.
     */
    public void apply(JSONObject answer) {
        for (StartUpSectionKey name : StartUpSectionKey.values()) {
            JSONObject content = answer.optJSONObject(name.getKey());
            if (content != null) {
                A4D(name).update(content);
            }
        }
    }

    private void send() {
        if (this.inFlight.getAndSet(true)) {
            return;
        }
        this.executor.execute(new SafeRunnable2() {
            @Override
            public void doWork() {
                try {
                    DefaultCacheCallback<String, String> form = new DefaultCacheCallback<>();
                    form.putAll(AdRequest.this.callback.getParams());
                    CacheEntry answer = AdRequest.this.client.post(AdRequest.this.url, form.build());
                    AdRequest.this.callback.onResponse(AdRequest.this, answer);
                } finally {
                    AdRequest.this.inFlight.set(false);
                }
            }
        });
    }
}
