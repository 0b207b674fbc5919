package com.selvatro.sample.api;

import com.selvatro.sample.base.BaseResponse;
import com.selvatro.sample.ui.home.bean.FilterInteresBean;
import com.selvatro.sample.ui.home.bean.GoalInfoBean;
import com.selvatro.sample.ui.home.bean.UserDetailBean;
import com.selvatro.sample.ui.login.beans.LoginBean;
import com.selvatro.sample.ui.my.beans.FunctionDetailBean;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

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
    Observable<BaseResponse> getUploadFileAuth(@Body Map<String, Object> params);

    @POST("getExperiences")
    Observable<BaseResponse> getExperiences(@Body Map<String, Object> params);

    @POST("getUserDetailById")
    Observable<UserDetailBean> getUserDetailById(@Body Map<String, Object> params);

    @POST("ocrCheck")
    Observable<BaseResponse> ocrCheck(@Body Map<String, Object> params);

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

    @POST("getHomeUsersByFilter")
    Observable<BaseResponse> getHomeUsersByFilter(@Body Map<String, Object> params);

    @POST("saveUserLocateInfo")
    Observable<BaseResponse> saveUserLocateInfo(@Body Map<String, Object> params);

    @POST("getFilterInterests")
    Observable<FilterInteresBean> getFilterInterests(@Body Map<String, Object> params);

    @POST("collectUserById")
    Observable<BaseResponse> collectUserById(@Body Map<String, Object> params);

    @POST("getSkillDetailById")
    Observable<FunctionDetailBean> getSkillDetailById(@Body Map<String, Object> params);

    @POST("getGoalInfos")
    Observable<GoalInfoBean> getGoalInfos(@Body Map<String, Object> params);

    @POST("updateUserInfo")
    Observable<BaseResponse> updateUserInfo(@Body Map<String, Object> params);

    @POST("favoriteUserById")
    Observable<BaseResponse> favoriteUserById(@Body Map<String, Object> params);

    @POST("isChatById")
    Observable<BaseResponse> isChatById(@Body Map<String, Object> params);

    @POST("cancelOrderById")
    Observable<BaseResponse> cancelOrderById(@Body Map<String, Object> params);

    @POST("saveUserMobileInfo")
    Observable<BaseResponse> saveUserMobileInfo(@Body Map<String, Object> params);

    @POST("getWalletBalance")
    Observable<BaseResponse> getWalletBalance(@Body Map<String, Object> params);

    @POST("createBalanceOrder")
    Observable<BaseResponse> createBalanceOrder(@Body Map<String, Object> params);

    @POST("getXmppInfo")
    Observable<BaseResponse> getXmppInfo(@Body Map<String, Object> params);

    @POST("getAppUpdate")
    Observable<BaseResponse> getAppUpdate(@Query("type") String type);
}
