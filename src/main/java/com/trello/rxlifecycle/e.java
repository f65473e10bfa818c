package com.trello.rxlifecycle;

import rx.d_2;

/**
 * A couple of helper methods used in the lifecycle utilities.
 */
final class e {

    /**
     * Emit if the emitted item equals the type.
     */
    static <T> d_2<T> a(d_2<T> events, final T type) {
        return events.h(new rx.b.e<T, Boolean>() {
            @Override
            public Boolean call(T t) {
                // A null item from events would throw here, because equals is called on it.
                return t.equals(type);
            }
        });
    }

    /**
     * Emit once a later event equals the event corresponding to the first emitted one.
     */
    static <T> d_2<Boolean> a(d_2<T> events, rx.b.e<T, T> correspondingEvents) {
        return d_2.a(
                events.c(1).e(correspondingEvents),
                events.b(1), new rx.b.f<T, T, Boolean>() {
                    @Override
                    public Boolean b(T last, T second) {
                        // Compares the mapped first event with each later event, using equals on
                        // the later one.
                        return second.equals(last);
                    }
                })
                .g(a_2.a)
                .h(a_2.b_3);
    }

}
