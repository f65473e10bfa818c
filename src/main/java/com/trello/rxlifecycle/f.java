/*
 * Holds a lifecycle stream and an event mapping. For a given source it returns source.c applied to
 * e.a's signal, which emits once a later lifecycle event equals the mapping of the first one. call
 * casts its argument and delegates to a. equals and hashCode cover both fields, so instances built
 * from the same inputs compare equal.
 */
package com.trello.rxlifecycle;

import rx.d_2;

final class f<T, R> implements b {

    final d_2<R> a;
    final rx.b.e<R, R> b;

    public f(d_2<R> sharedLifecycle, rx.b.e<R, R> correspondingEvents) {
        this.a = sharedLifecycle;
        this.b = correspondingEvents;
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

        f that = (f) o;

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
        return "UntilCorrespondingEventObservableTransformer{" +
                "sharedLifecycle=" + a +
                ", correspondingEvents=" + b +
                '}';
    }
}
