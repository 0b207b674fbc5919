/*
 * Gives each screen one lifecycle: onCreate sets the layout, creates and attaches the presenter,
 * registers with EventBus if needed and only then calls initView(), so views and presenter are
 * ready there. onDestroy undoes these steps and emits on a subject, which ends every request that
 * a subclass wrapped with bindToLifecycle().
 */
package com.selvatro.sample.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.ObservableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.subjects.PublishSubject;
import lib.view.event.ContentView;

/**
 * Frame of every screen: lays out getLayoutId(), creates the presenter once and attaches the
 * view, registers @ContentView screens on EventBus, then calls initView().
 */
public abstract class BaseActivity<P extends BasePresenter, V extends BaseView> extends FragmentActivity {
    protected Context mContext;
    private P presenter;
    /**
     * Emits once, in onDestroy; a PublishSubject reaches only its current subscribers, so each
     * stream bound before destruction completes then.
     */
    private final PublishSubject<Object> destroyed = PublishSubject.create();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Inflated before initView(), so findViewById works there.
        setContentView(getLayoutId());
        presenter = createPresenter();
        // A screen without a presenter returns null from createPresenter(), and every later step
        // is skipped for it.
        if (presenter != null) {
            presenter.attachView(createView());
        }
        // EventBus throws on register() for a class without @Subscribe methods, so only
        // @ContentView screens register.
        if (getClass().isAnnotationPresent(ContentView.class)) {
            EventBus.getDefault().register(this);
        }
        initView();
    }

    protected abstract int getLayoutId();

    protected abstract P createPresenter();

    protected abstract V createView();

    protected abstract void initView();

    public P getPresenter() {
        return presenter;
    }

    /**
     * takeUntil completes the stream when destroyed emits, so no callback reaches a destroyed
     * screen.
     */
    public <T> ObservableTransformer<T, T> bindToLifecycle() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.takeUntil(destroyed);
            }
        };
    }

    public void closeActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Guarded because unregistering a screen that never registered would only log a warning.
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
