package com.facebook.ads.redexgen.core;

import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Gets the first ads of a fresh waterfall ready before their adapters start: as many as the
 * answer's config asks for (its prefetch count, none by default), the host names of the web
 * addresses in their ad data are looked up on the given executor, so the adapters' downloads find
 * them resolved.
 */
public final class AdPreloader {
    private AdPreloader() {
    }

    public static void preload(final AdContext context, Executor executor, AdWaterfall waterfall) {
        AdConfig2 config = waterfall.getConfig();
        int count = config != null ? Math.min(config.getPrefetchCount(), waterfall.ads.size()) : 0;
        final Set<String> hosts = new LinkedHashSet<>();
        for (int i = 0; i < count; i++) {
            collectHosts(waterfall.ads.get(i).getExtras(), hosts);
        }
        if (hosts.isEmpty()) {
            return;
        }
        executor.execute(new SafeRunnable2() {
            @Override
            public void doWork() {
                for (String host : hosts) {
                    try {
                        InetAddress.getAllByName(host);
                    } catch (UnknownHostException e) {
                        // The adapter's own download reports an unreachable host.
                    }
                }
            }
        });
    }

    private static void collectHosts(Object value, Set<String> hosts) {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                collectHosts(object.opt(keys.next()), hosts);
            }
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                collectHosts(array.opt(i), hosts);
            }
        } else if (value instanceof String) {
            String text = (String) value;
            if (text.startsWith("http://") || text.startsWith("https://")) {
                String host = Uri.parse(text).getHost();
                if (!TextUtils.isEmpty(host)) {
                    hosts.add(host);
                }
            }
        }
    }
}
