/*
 * Sends the discover tab's two requests and passes each answer to the view through
 * onRequestResult. Both public methods build a parameter map, take the matching call from the API
 * service and hand it to request with a result key. request runs the call through ModelImpl and
 * gives the view the parsed data on success, or null on error, so one callback serves every
 * outcome.
 */
package com.selvatro.sample.ui.discover.presenter;

import android.content.Context;

import com.selvatro.sample.api.ErrorHandler.ApiException;
import com.selvatro.sample.api.RequestCallback;
import com.selvatro.sample.base.ModelImpl;
import com.selvatro.sample.utils.ApiUtils;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

/**
 * Loads the cards and sends likes and dislikes, reporting each under its key.
 */
public class DiscoverPresenter extends DiscoverContract.Presenter {
    private final Context context;

    public DiscoverPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void requestDiscoverUsersByFilter(String userId, String longitude, String latitude, String startDistance,
                                             String distance, String expectGender, String expectAgeStart,
                                             String expectAgeEnd, String expectHobby, int page) {
        // The filter values go to the server as the strings given, and page goes as an int.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("startDistance", startDistance);
        params.put("distance", distance);
        params.put("expectGender", expectGender);
        params.put("expectAgeStart", expectAgeStart);
        params.put("expectAgeEnd", expectAgeEnd);
        params.put("expectHobby", expectHobby);
        params.put("page", page);
        // Page size is fixed here at 20 users per page.
        params.put("limit", 20);
        request(ApiUtils.getApiService().getDiscoverUsersByFilter(params), "requestDiscoverUsersByFilter");
    }

    @Override
    public void requestFavoriteByID(String userId, String status, String favoriteUserId) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("status", status);
        params.put("favoriteUserId", favoriteUserId);
        // The key carries the status, so a like answers as "requestFavoriteByID1" and a dislike as
        // "requestFavoriteByID0". This lets the view tell which of two overlapping answers
        // arrived.
        request(ApiUtils.getApiService().favoriteUserById(params), "requestFavoriteByID" + status);
    }

    private void request(Observable<?> call, String key) {
        new ModelImpl<>().request(context, call, false, false, getView(), new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                // The view is checked again when the answer arrives, because it may be gone by
                // then. With no view the result is dropped.
                if (getView() != null) {
                    getView().onRequestResult(key, data);
                }
            }

            @Override
            public void onError(ApiException e) {
                if (getView() != null) {
                    getView().onRequestResult(key, null);
                }
            }
        });
    }
}
