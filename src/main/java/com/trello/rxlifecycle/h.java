/*
 * Wraps a single lifecycle stream and returns source.c applied to it directly, with no event
 * filtering, unlike f and g. call casts its argument and delegates to a; equality and hash depend
 * only on the lifecycle.
 */
package com.trello.rxlifecycle;

import rx.d_2;

final class h<T, R> implements b {
    final d_2<R> a;

    public h(d_2<R> lifecycle) {
        this.a = lifecycle;
    }

    public d_2<T> a(d_2<T> source) {
        return source.c(a);
    }

    @Override
    public Object call(Object o) {
        return a((d_2) o);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        h that = (h) o;

        return a.equals(that.a);

    }

    @Override
    public int hashCode() {
        return a.hashCode();
    }

    @Override
    public String toString() {
        return "UntilLifecycleObservableTransformer{" +
                "lifecycle=" + a +
                '}';
    }
}
