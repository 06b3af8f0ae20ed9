/*
 * Routes events to listeners that are held only through weak references, so registering does not
 * keep a listener alive. Listeners are grouped by the event class that their getEventClass
 * reports; subscribe and unsubscribe maintain these per-class lists. post queues each event and,
 * when no dispatch is already running, drains the queue in FIFO order. Each event goes to the
 * listeners registered for its exact runtime class whose canHandle accepts it. Every public method
 * synchronizes on the bus, and a non-empty queue marks that a dispatch is in progress.
 */
package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public final class EventBus<T extends EventListener, E extends Event> {

    /**
     * Keyed by class equality: dispatch looks up e.getClass() exactly, so a listener registered
     * for a supertype gets no subclass events.
     */
    public final Map<Class<E>, List<WeakReference<T>>> subscribers = new HashMap();
    /**
     * Doubles as the dispatch-in-progress flag: post only drains it when it is empty on entry.
     */
    public final Queue<E> pendingEvents = new ArrayDeque();

    // Compacts the list in place, dropping references whose listener was collected.
    private void removeClearedReferences(List<WeakReference<T>> list) {
        if (list != null) {
            // Two-index sweep, e.g. [a, cleared, b]: a stays at 0, b moves to 1, giving [a, b, b]
            // with kept = 2.
            int kept = 0;
            int index = 0;
            while (index < list.size()) {
                if (list.get(index).get() != null) {
                    list.set(kept, list.get(index));
                    kept++;
                }
                index++;
            }
            // Trims the stale tail from the end backwards, so each remove needs no element
            // shifting and the indices stay valid.
            int size = list.size() - 1;
            while (size >= kept) {
                list.remove(size);
                size--;
            }
        }
    }

    public final synchronized boolean subscribe(T t) {
        if (t != null) {
            Class eventClass = t.getEventClass();
            if (this.subscribers.get(eventClass) == null) {
                this.subscribers.put(eventClass, new ArrayList());
            }
            List list = this.subscribers.get(eventClass);
            // Pruning first keeps dead entries from piling up and from taking part in the
            // duplicate scan.
            removeClearedReferences(list);
            // Uses an identity check, so subscribing the same instance twice returns false and
            // adds nothing.
            for (int i = 0; i < list.size(); i++) {
                if (((WeakReference) list.get(i)).get() == t) {
                    return false;
                }
            }
            return list.add(new WeakReference(t));
        }
        // A null listener is ignored and reported as not added.
        return false;
    }

    public final synchronized void subscribeAll(T... listeners) {
        if (listeners != null) {
            for (T listener : listeners) {
                subscribe(listener);
            }
        }
    }

    public final synchronized boolean unsubscribe(@Nullable T t) {
        if (t != null) {
            List list = this.subscribers.get(t.getEventClass());
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    // Clears the reference rather than removing it from the list; the empty slot
                    // is pruned by the next subscribe or dispatch for that class.
                    if (((WeakReference) list.get(i)).get() == t) {
                        ((WeakReference) list.get(i)).clear();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public final synchronized void unsubscribeAll(T... listeners) {
        if (listeners != null) {
            for (T listener : listeners) {
                unsubscribe(listener);
            }
        }
    }

    // Events posted while dispatching are queued and delivered after the current one.
    public final synchronized void post(E e) {
        // An empty queue means no dispatch is running. A listener posting from inside onEvent
        // re-enters this synchronized method on the same thread and takes the else branch.
        if (this.pendingEvents.isEmpty()) {
            this.pendingEvents.add(e);
            try {
                while (!this.pendingEvents.isEmpty()) {
                    // Peek before remove keeps the current event in the queue during delivery, so
                    // nested posts see a non-empty queue and only enqueue.
                    dispatch(this.pendingEvents.peek());
                    this.pendingEvents.remove();
                }
            } finally {
                // If a listener throws, the remaining queued events are dropped and the bus is
                // left idle instead of looking busy forever.
                this.pendingEvents.clear();
            }
        } else {
            this.pendingEvents.add(e);
        }
    }

    private void dispatch(E e) {
        List<WeakReference<T>> list;
        if (this.subscribers != null && (list = this.subscribers.get(e.getClass())) != null) {
            removeClearedReferences(list);
            if (!list.isEmpty()) {
                // Iterates over a copy because a listener that subscribes during onEvent would
                // otherwise modify the list being iterated.
                for (WeakReference<T> reference : new ArrayList<>(list)) {
                    T listener = reference.get();
                    // A reference can still come back null here if an earlier listener
                    // unsubscribed this one, or if collection happened after the prune.
                    if (listener != null) {
                        if (listener.canHandle(e)) {
                            listener.onEvent(e);
                        }
                    }
                }
            }
        }
    }
}
