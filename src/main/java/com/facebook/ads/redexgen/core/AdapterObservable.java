package com.facebook.ads.redexgen.core;

import android.database.Observable;

/**
 * The observers of one RecyclerAdapter; notifyChanged tells each, the last registered first.
 */
public final class AdapterObservable extends Observable<AdapterDataObserver> {
    public void notifyChanged() {
        synchronized (this.mObservers) {
            for (int i = this.mObservers.size() - 1; i >= 0; i--) {
                this.mObservers.get(i).onChanged();
            }
        }
    }
}
