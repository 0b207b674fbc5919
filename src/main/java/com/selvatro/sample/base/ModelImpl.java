package com.selvatro.sample.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.reading.fatecome.R;
import com.selvatro.sample.api.ErrorHandler;
import com.selvatro.sample.api.RequestCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs one server call off the main thread and answers on it, for as long as the view lives.
 */
public class ModelImpl<T> {

    /**
     * showLoading shows a progress dialog over the calling screen until the answer comes;
     * cancelable lets the user dismiss that dialog.
     */
    @SuppressWarnings("unchecked")
    public void request(Context context, Observable<? extends T> observable, boolean showLoading, boolean cancelable,
                        BaseView view, final RequestCallback callback) {
        // Shown only for an Activity context, since a dialog needs an activity window.
        final ProgressDialog dialog = showLoading && context instanceof Activity
                ? ProgressDialog.show(context, null, context.getString(R.string.loading), true, cancelable) : null;
        // Every item of ? extends T is a T, so the cast only widens the type.
        Observable<T> call = ((Observable<T>) observable).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // With no view, the request is tied to no lifecycle and runs to its end.
        if (view != null) {
            call = call.compose(view.getLifecycleTransformer());
        }
        // Runs on success, on failure and on disposal by the lifecycle, so the dialog never
        // outlives the request; isShowing covers a dialog the user already cancelled.
        call.doFinally(new Action() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }).subscribe(new Consumer<T>() {
            @Override
            public void accept(T data) {
                callback.onSuccess(data);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                // Every failure arrives wrapped, with the original as its cause.
                callback.onError(new ErrorHandler.ApiException(e));
            }
        });
    }
}
