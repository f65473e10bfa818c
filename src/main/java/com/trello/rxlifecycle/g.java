/*
 * Pairs a lifecycle stream with one target event. For a given source it returns source.c applied
 * to e.a(a, b), which keeps only the lifecycle items equal to that event. call casts its argument
 * and delegates to a. equals and hashCode cover both the lifecycle and the event.
 */
package com.trello.rxlifecycle;

import rx.d_2;

/**
 * A generic transformer that binds to a certain point in the lifecycle.
 */
final class g<T, R> implements b {

    final d_2<R> a;
    final R b;

    public g(d_2<R> lifecycle, R event) {
        this.a = lifecycle;
        this.b = event;
    }

    public d_2<T> a(d_2<T> source) {
        return source.c(e.a(a, b));
    }

    @Override
    public Object call(Object o) {
        return a((d_2) o);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        g that = (g) o;

        return a.equals(that.a) && b.equals(that.b);

    }

    @Override
    public int hashCode() {
        int result = a.hashCode();
        result = 31 * result + b.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "UntilEventObservableTransformer{" +
                "lifecycle=" + a +
                ", event=" + b +
                '}';
    }
}
