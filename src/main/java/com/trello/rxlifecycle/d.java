package com.trello.rxlifecycle;

import com.trello.rxlifecycle.a.a;

import rx.d_2;

/**
 * Provides lifecycle transformers for observables as static methods.
 */
public class d {

    /**
     * Binds the given source to a lifecycle.
     *
     * When the lifecycle emits, the source will cease to emit any notifications.
     *
     * @param lifecycle the lifecycle sequence
     */
    public static <T, R> b<T> a(d_2<R> lifecycle) {
        a.a(lifecycle, "lifecycle == null");
        return new h<>(lifecycle);
    }

    /**
     * Binds the given source until the lifecycle reaches a specific point.
     *
     * @param lifecycle the lifecycle sequence
     * @param event     an event at which the source should cease to emit any notifications
     */
    public static <T, R> b<T> a(d_2<R> lifecycle, R event) {
        // Both lifecycle and event are passed to a.a before g is built.
        a.a(lifecycle, "lifecycle == null");
        a.a(event, "event == null");
        return new g<>(lifecycle, event);
    }

    /**
     * Binds the given source until the lifecycle emits the event corresponding to its first event.
     *
     * @param lifecycle           the lifecycle sequence
     * @param correspondingEvents maps a lifecycle event to the event at which the source should stop
     */
    public static <T, R> b<T> a(d_2<R> lifecycle, rx.b.e<R, R> correspondingEvents) {
        // Unlike the other overloads, this one gives f the result of lifecycle.f() rather than
        // lifecycle itself. The f constructor calls this value sharedLifecycle.
        a.a(lifecycle, "lifecycle == null");
        a.a(correspondingEvents, "correspondingEvents == null");
        return new f<>(lifecycle.f(), correspondingEvents);
    }
}
