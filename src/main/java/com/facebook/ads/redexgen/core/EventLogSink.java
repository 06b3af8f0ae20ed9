package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The AdConfig3 of an app context: writes each event to the context's event log
 * (EventLogManager) on a background thread, so the caller never waits for the file.
 */
public final class EventLogSink implements AdConfig3 {
    private final AppContext2 context;

    public EventLogSink(AppContext2 context) {
        this.context = context;
    }

    /**
     * The parameters are copied first; a null map logs the event without parameters.
     */
    @Override
    public void logEvent(final String token, @Nullable Map<String, String> params) {
        final Map<String, String> copy = params != null ? new HashMap<>(params) : new HashMap<String, String>();
        ThreadPools.BACKGROUND.execute(new SafeRunnable2() {
            @Override
            public void doWork() {
                EventLogManager.createEventLogEntry(token, EventLogSink.this.context, copy);
            }
        });
    }

    /**
     * The kinds of event an ad logs through the members below. Each is logged like logEvent under
     * the ad's token, with its kind (the constant's name in lower case) under the key EventDispatcher
     * gives an event's name.
     */
    private enum AdEvent {
        CONTENT_ACCESSED,
        IMPRESSION,
        AD_SHOWN,
        AD_EVENT,
        USER_ACTION,
        PACKAGE_REQUIREMENT_FAILED,
        APP_LINK_OPENED,
        LINK_OPENED,
        EXTERNAL_LINK
    }

    private void logOfKind(AdEvent kind, String token, @Nullable Map<String, String> params) {
        Map<String, String> withKind = params != null ? new HashMap<>(params) : new HashMap<String, String>();
        withKind.put(EventDispatcher.decode(0, 7, 24), kind.name().toLowerCase(Locale.US));
        logEvent(token, withKind);
    }

    @Override
    public void onContentAccessed(String token) {
        logOfKind(AdEvent.CONTENT_ACCESSED, token, null);
    }

    @Override
    public void logImpression(String token, @Nullable Map<String, String> params) {
        logOfKind(AdEvent.IMPRESSION, token, params);
    }

    @Override
    public void logAdShown(String token, @Nullable Map<String, String> params) {
        logOfKind(AdEvent.AD_SHOWN, token, params);
    }

    @Override
    public void logAdEvent(String token, @Nullable Map<String, String> params) {
        logOfKind(AdEvent.AD_EVENT, token, params);
    }

    @Override
    public void logUserAction(String token, @Nullable Map<String, String> params) {
        logOfKind(AdEvent.USER_ACTION, token, params);
    }

    @Override
    public void reportErrorMessage(String token, @Nullable Map<String, String> params) {
        logOfKind(AdEvent.PACKAGE_REQUIREMENT_FAILED, token, params);
    }

    @Override
    public void logAppLinkOpened(String token, @Nullable Map<String, String> params) {
        logOfKind(AdEvent.APP_LINK_OPENED, token, params);
    }

    @Override
    public void logLinkOpened(String token, @Nullable Map<String, String> params) {
        logOfKind(AdEvent.LINK_OPENED, token, params);
    }

    /**
     * Logged with the link and the method's index under the names the click's link gives them.
     */
    @Override
    public void openExternalLink(String token, @Nullable Map<String, String> params, @Nullable String link, RequestMethod method) {
        Map<String, String> withLink = params != null ? new HashMap<>(params) : new HashMap<String, String>();
        withLink.put(ExternalLinkAction.decodeString(0, 4, 21), link);
        withLink.put(ExternalLinkAction.decodeString(4, 8, 72), String.valueOf(method.ordinal()));
        logOfKind(AdEvent.EXTERNAL_LINK, token, withLink);
    }
}
