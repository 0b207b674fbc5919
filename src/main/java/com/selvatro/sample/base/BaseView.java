package com.selvatro.sample.base;

import c.a.ad;

/**
 * What every screen offers its presenter: the transformer that ends a request with the screen.
 */
public interface BaseView {
    <T> ad<T, T> getLifecycleTransformer();
}
