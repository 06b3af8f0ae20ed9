/*
 * Forwards each window and visibility callback to every attached child in attach order; since
 * children are AdComponentViewBase too, calls reach nested parts recursively.
 */
package com.facebook.ads.redexgen.core;

import android.view.View;

import com.facebook.ads.internal.api.AdComponentViewApi;

import java.util.ArrayList;
import java.util.List;

/**
 * The inside of an app-facing view: passes the view's window and visibility changes on to the
 * inner parts attached to it.
 */
public class AdComponentViewBase implements AdComponentViewApi {
    /**
     * Never shrinks: a child stays attached for the owner's lifetime, and one attached twice gets
     * every call twice.
     */
    private final List<AdComponentViewBase> children = new ArrayList<>();

    public final void attachChildApi(AdComponentViewBase child) {
        this.children.add(child);
    }

    @Override
    public void onAttachedToWindow() {
        for (AdComponentViewBase child : this.children) {
            child.onAttachedToWindow();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        for (AdComponentViewBase child : this.children) {
            child.onDetachedFromWindow();
        }
    }

    /**
     * The changed view is passed on as is, so children receive the view that changed, not
     * themselves.
     */
    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        for (AdComponentViewBase child : this.children) {
            child.onVisibilityChanged(changedView, visibility);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        for (AdComponentViewBase child : this.children) {
            child.onWindowFocusChanged(hasWindowFocus);
        }
    }
}
