/*
 * Stores initial and extra once, as final fields, so an onResult implementation can compare its
 * result with the initial value or use the extra.
 */
package com.dornerio.tbapp.libs;

/**
 * A callback that carries the values it was made with: the initial result and an extra the
 * receiver may need (for example the list a choice is made from).
 */
public abstract class ResultCallback<T, E> {

    protected final T initial;
    protected final E extra;

    public ResultCallback(T initial, E extra) {
        this.initial = initial;
        this.extra = extra;
    }

    public abstract void onResult(T result);
}
