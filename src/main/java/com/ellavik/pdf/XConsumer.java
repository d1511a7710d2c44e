/*
 * A callback with a one-argument and a two-argument accept; both do nothing by default, so an
 * implementation overrides only the one it uses.
 */
package com.ellavik.pdf;

public interface XConsumer<T, V> {
	default void accept(T t) {
	}
	default void accept(T t, V proporties) {
	}
}
