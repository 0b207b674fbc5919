/*
 * Gives each tab the same lifecycle as BaseActivity: onCreateView inflates the layout, creates and
 * attaches the presenter, registers with EventBus if needed and then calls initData(). Because
 * onCreateView runs again whenever the view is re-created, a new presenter can be attached and
 * initData() rerun while the fragment stays registered. onDestroy unregisters, detaches and emits
 * on a subject that ends streams bound with bindToLifecycle().
 */
package com.selvatro.sample.base;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.ObservableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.subjects.PublishSubject;
import lib.view.event.ContentView;

/**
 * Frame of every tab: inflates getLayoutId() into rootView, creates the presenter once and
 * attaches the view, registers @ContentView tabs on EventBus, then calls initData().
 */
public abstract class BaseFragment2 extends Fragment {
    protected Context context;
    protected View rootView;
    private BasePresenter presenter;
    private final PublishSubject<Object> destroyed = PublishSubject.create();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so subclasses have a Context before onCreateView.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds rootView to the container
        // itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Runs on every view creation, so a re-created view gets a new presenter and the old one
        // stays attached to its view.
        presenter = getBasePresenter();
        if (presenter != null) {
            presenter.attachView(getBaseView());
        }
        // The isRegistered check matters here: a second onCreateView would otherwise register
        // twice, and EventBus throws on a repeat registration.
        if (getClass().isAnnotationPresent(ContentView.class) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initData();
        return rootView;
    }

    protected abstract int getLayoutId();

    protected abstract BasePresenter getBasePresenter();

    protected abstract BaseView getBaseView();

    protected abstract void initData();

    public BasePresenter getPresenter() {
        return presenter;
    }

    public <T> ObservableTransformer<T, T> bindToLifecycle() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // Completes the stream when the fragment is destroyed, not when only its view is
                // torn down.
                return upstream.takeUntil(destroyed);
            }
        };
    }

    @Override
    public void onDestroy() {
        // Unregistered in onDestroy, so a tab keeps receiving events while its view is gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (presenter != null) {
            presenter.detachView();
        }
        destroyed.onNext(this);
        super.onDestroy();
    }
}
