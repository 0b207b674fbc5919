package com.selvatro.sample.base;

import io.reactivex.ObservableTransformer;

/**
 * What every screen offers its presenter: the transformer that ends a request with the screen.
 */
public interface BaseView {
    <T> ObservableTransformer<T, T> getLifecycleTransformer();
}
