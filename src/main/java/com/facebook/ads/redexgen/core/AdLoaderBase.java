/*
 * Acts as the base for an ad loader that reports to a MessageHandler by posting Android Messages
 * on the main thread. The constructor first notifies the dynamically loaded init API. It then
 * builds an AdEventListenerImpl around this loader and passes it, with this loader as sender, to
 * the factory that creates adApi, so adCallbacks must exist before adApi. sendError packs a
 * message and error code into a Bundle and routes it through sendMessage, stamped with this
 * loader's requestId. startLoadFallback may schedule a LoadFailureTask that ends in the subclass's
 * onLoadFailed.
 */
package com.facebook.ads.redexgen.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;

import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;
import com.facebook.ads.internal.protocol.AdErrorType;

import java.util.Arrays;
import java.util.UUID;

public abstract class AdLoaderBase implements MessageSender {
    public static byte[] stringTable;
    public final MessageHandler adApi;
    public final AdContext adContext;
    public final AdEventListener2 adCallbacks;
    public final Handler mainHandler;
    /**
     * Random per instance; sendError stamps every error message it sends with this id.
     */
    public final String requestId = UUID.randomUUID().toString();

    /**
     * Invoked by LoadFailureTask when the fallback runs and the callbacks have not reached LOADED.
     */
    public abstract void onLoadFailed();

    public AdLoaderBase(AdContext context, MessageHandlerFactory messageHandlerFactory) {
        this.adContext = context;
        DynamicLoaderFactory.makeLoader(this.adContext).getInitApi().onAdLoadInvoked(this.adContext);
        this.adCallbacks = new AdEventListenerImpl(context, this);
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.adApi = messageHandlerFactory.create(this.adCallbacks, this);
    }

    public final void startLoadFallback() {
        // The task is scheduled only when this config flag is on; otherwise the call does nothing.
        if (AdConfig4.isLoadFallbackEnabled(this.adContext)) {
            MainThreadRunner.execute(new LoadFailureTask(this));
        }
    }

    public final void sendError(int what, AdErrorType adErrorType, @Nullable String message) {
        Bundle data = new Bundle();
        // A null message falls back to the error type's default text, so the message key is set in
        // both branches.
        if (message != null) {
            data.putString(decode(0, 21, 56), message);
        } else {
            data.putString(decode(0, 21, 56), adErrorType.getDefaultErrorMessage());
        }
        data.putInt(decode(21, 18, 16), adErrorType.getErrorCode());
        sendMessage(what, this.requestId, data);
    }

    @Override // com.facebook.ads.redexgen.core.MessageSender
    public final void sendMessage(int what, String requestId, @Nullable Bundle data) {
        // The Message has no target handler; it only carries what and data, and is handed to
        // MessagePostTask on the main looper.
        Message message = Message.obtain(null, what);
        message.getData().putString(decode(39, 13, 119), requestId);
        if (data != null) {
            // The payload is nested under its own key rather than merged into the message data,
            // and left out when data is null.
            message.getData().putBundle(decode(52, 17, 72), data);
        }
        this.mainHandler.post(new MessagePostTask(this, message));
    }

    // Decodes an obfuscated string from the byte table.
    public static String decode(int offset, int length, int key) {
        // copyOfRange throws if offset is past the table's end and pads with zero bytes if offset
        // + length runs past it; each byte then has key and 19 subtracted with byte wraparound,
        // and the String uses the platform default charset.
        byte[] bytes = Arrays.copyOfRange(stringTable, offset, offset + length);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (bytes[i] - key - 19);
        }
        return new String(bytes);
    }

    public static void initStringTable() {
        stringTable = new byte[]{-98, -97, -99, -86, -112, -99, -99, -102, -99, -86, -104, -112, -98, -98, -116, -110, -112, -86, -106, -112, -92, 108, 113, 119, -126, 104, 117, 117, 114, 117, -126, 102, 114, 103, 104, -126, 110, 104, 124, -35, -34, -36, -23, -53, -50, -23, -45, -50, -23, -43, -49, -29, -99, -80, -87, -97, -89, -96, -70, -96, -77, -81, -83, -100, -82, -70, -90, -96, -76};
    }

    static {
        // Fills the table once at class load, before any decode call can run.
        initStringTable();
    }

    /**
     * Static access to adApi for helper classes that hold only a loader reference.
     */
    public static MessageHandler getAdApi(AdLoaderBase loader) {
        return loader.adApi;
    }
}
