package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.ActivityListener;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Told of each Activity the app creates (SignalClientManager.A03 registers it with ActivityLifecycleTracker). It
 * puts a forwarding copy in front of the window's callback, so every touch on the Activity goes to
 * SignalClientManager.A02 before the Activity gets it; every other call reaches the Activity's callback as before.
 */
public final class ActivityTouchInterceptor implements ActivityListener {

    @Override
    public final void onActivityCreated(final Activity activity, final Bundle bundle) {
        final Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        final Window.Callback callback = window.getCallback();
        // A callback that is already a forwarding copy is left alone.
        if (callback == null || Proxy.isProxyClass(callback.getClass())) {
            return;
        }
        window.setCallback((Window.Callback) Proxy.newProxyInstance(
                Window.Callback.class.getClassLoader(),
                new Class<?>[]{Window.Callback.class},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (args != null && args.length == 1 && args[0] instanceof MotionEvent
                                && method.getName().equals("dispatchTouchEvent")) {
                            SignalClientManager.A02(activity, (MotionEvent) args[0]);
                        }
                        try {
                            return method.invoke(callback, args);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    }
                }));
    }
}
