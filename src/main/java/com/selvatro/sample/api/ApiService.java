package com.selvatro.sample.api;

import com.selvatro.sample.base.BaseResponse;
import com.selvatro.sample.ui.home.bean.UserDetailBean;
import com.selvatro.sample.ui.login.beans.LoginBean;
import com.selvatro.sample.ui.login.beans.OcrBean;
import com.selvatro.sample.ui.login.beans.UploadFileTokenBean;
import com.selvatro.sample.ui.my.beans.ExperiencesBean;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The server's API: every call posts its parameters as one JSON object to the path of its name.
 */
public interface ApiService {
    @POST("getLoginBanner")
    Observable<BaseResponse> getLoginBanner(@Body Map<String, Object> params);

    @POST("getCodeByPhone")
    Observable<BaseResponse> getCodeByPhone(@Body Map<String, Object> params);

    @POST("loginByCode")
    Observable<LoginBean> loginByCode(@Body Map<String, Object> params);

    @POST("loginByThird")
    Observable<LoginBean> loginByThird(@Body Map<String, Object> params);

    @POST("updateUserInfoSampleNew")
    Observable<BaseResponse> updateUserInfoSampleNew(@Body Map<String, Object> params);

    @POST("getUploadFileAuth")
    Observable<UploadFileTokenBean> getUploadFileAuth(@Body Map<String, Object> params);

    @POST("getExperiences")
    Observable<ExperiencesBean> getExperiences(@Body Map<String, Object> params);

    @POST("getUserDetailById")
    Observable<UserDetailBean> getUserDetailById(@Body Map<String, Object> params);

    @POST("ocrCheck")
    Observable<OcrBean> ocrCheck(@Body Map<String, Object> params);

    @POST("signPay")
    Observable<BaseResponse> signPay(@Body Map<String, Object> params);

    @POST("createVipOrder")
    Observable<BaseResponse> createVipOrder(@Body Map<String, Object> params);

    @POST("createAlipayOrder")
    Observable<BaseResponse> createAlipayOrder(@Body Map<String, Object> params);

    @POST("createWechatOrder")
    Observable<BaseResponse> createWechatOrder(@Body Map<String, Object> params);

    @POST("saveJpush")
    Observable<BaseResponse> saveJpush(@Body Map<String, Object> params);
}
