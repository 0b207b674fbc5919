package com.selvatro.sample.base;

/**
 * Holds the view while it is attached; getView() is null before attach and after detach.
 */
public abstract class BasePresenter<V extends BaseView> {
    private V view;

    /**
     * getView() returns null after detachView(), so late answers must check it.
     */
    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public V getView() {
        return view;
    }
}
