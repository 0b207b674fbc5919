/*
 * Sends each account request to the server and reports the outcome to the attached view. Every
 * method puts its arguments into a parameter map, takes the matching call from the API service and
 * hands it, with the context and the current view, to a new ModelImpl. Both callbacks call
 * showResult keyed by the method's own name. They pass the result on success and null on error, so
 * the view can tell requests apart but never sees the error itself. The only state the presenter
 * holds is the context.
 */
package com.selvatro.sample.ui.my.mvp;

import android.content.Context;

import com.selvatro.sample.api.ErrorHandler;
import com.selvatro.sample.api.RequestCallback;
import com.selvatro.sample.base.ModelImpl;
import com.selvatro.sample.utils.ApiUtils;

import java.util.HashMap;
import java.util.Map;

public class AccountPresenterImpl extends AccountContract.AccountPresenter {
    /**
     * Passed into every ModelImpl.request call and held for the presenter's whole lifetime.
     */
    private Context context;

    public AccountPresenterImpl(Context context) {
        this.context = context;

    }


    @Override
    public void requestCodeByPhone(String mobile, String opType) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);//电话
        params.put("opType", opType);//操作类型
        // Each request in this class uses a new ModelImpl and the same two false flags. The view
        // is looked up again when a callback runs and skipped if it is null, so a result that
        // arrives with no view attached is dropped.
        new ModelImpl().request(context, ApiUtils.getApiService().getCodeByPhone(params), false, false, getView(), new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                if (getView() != null)
                    getView().showResult("requestCodeByPhone", result);
            }

            @Override
            public void onError(ErrorHandler.ApiException apiException) {
                // The exception is discarded and null is passed instead, so the view must read a
                // null o under this key as a failed request.
                if (getView() != null)
                    getView().showResult("requestCodeByPhone", null);
            }
        });
    }

    @Override
    public void requestBindPhone(String phone, String code) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);

        new ModelImpl().request(context, ApiUtils.getApiService().bindPhone(params), false, false, getView(), new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                if (getView() != null)
                    getView().showResult("requestBindPhone", result);
            }

            @Override
            public void onError(ErrorHandler.ApiException apiException) {
                if (getView() != null)
                    getView().showResult("requestBindPhone", null);
            }
        });


    }

    @Override
    public void requestSaveUserLocateInfo(String province, String city, String area, String latitude, String longitude, String locationInfo, String userId, String status) {
        // All eight location values go in as strings, coordinates included; HashMap keeps null
        // values, so missing fields are still sent as keys.
        Map<String, Object> params = new HashMap<>();
        params.put("province", province);
        params.put("city", city);
        params.put("area", area);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        params.put("locationInfo", locationInfo);//详细地址
        params.put("userId", userId);//用户id
        params.put("status", status);//定位状态


        new ModelImpl().request(context, ApiUtils.getApiService().saveUserLocateInfo(params), false, false, getView(), new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                if (getView() != null)
                    getView().showResult("requestSaveUserLocateInfo", result);
            }

            @Override
            public void onError(ErrorHandler.ApiException apiException) {
                if (getView() != null)
                    getView().showResult("requestSaveUserLocateInfo", null);
            }
        });


    }

    @Override
    public void requestLogout() {
        // Logout sends an empty parameter map.
        HashMap<String, Object> params = new HashMap<>();


        new ModelImpl().request(context, ApiUtils.getApiService().logout(params), false, false, getView(), new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                if (getView() != null)
                    getView().showResult("requestLogout", result);
            }

            @Override
            public void onError(ErrorHandler.ApiException apiException) {
                if (getView() != null)
                    getView().showResult("requestLogout", null);
            }
        });


    }

    @Override
    public void requestLightCount(String userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);//用户id


        new ModelImpl().request(context, ApiUtils.getApiService().getLightCount(params), false, false, getView(), new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                if (getView() != null)
                    getView().showResult("requestLightCount", result);
            }

            @Override
            public void onError(ErrorHandler.ApiException apiException) {
                if (getView() != null)
                    getView().showResult("requestLightCount", null);
            }
        });


    }

    @Override
    public void requestLightCountUpdate(String userId, String exposureStatus) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);//用户id
        // Both values go to updateLightCount, and the result comes back under
        // "requestLightCountUpdate", which keeps it apart from the plain fetch in
        // requestLightCount.
        params.put("exposureStatus", exposureStatus);


        new ModelImpl().request(context, ApiUtils.getApiService().updateLightCount(params), false, false, getView(), new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                if (getView() != null)
                    getView().showResult("requestLightCountUpdate", result);
            }

            @Override
            public void onError(ErrorHandler.ApiException apiException) {
                if (getView() != null)
                    getView().showResult("requestLightCountUpdate", null);
            }
        });


    }


}
