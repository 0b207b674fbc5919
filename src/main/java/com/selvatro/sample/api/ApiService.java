/*
 * Declares the server calls as Retrofit methods: the client from RetrofitClient turns each into an
 * HTTP POST to its path under the base URL, writes the argument as the JSON body through Gson and
 * parses the answer into the declared bean. Each method returns a cold Observable, so nothing is
 * sent until it is subscribed, and each subscription sends one new request and emits one parsed
 * body. An HTTP success whose code is not "0000" still arrives as a normal emission, because
 * nothing here reads the code; callers must check getCode() themselves.
 */
package com.selvatro.sample.api;

import com.selvatro.sample.base.BaseResponse;
import com.selvatro.sample.ui.discover.beans.DiscoverBean;
import com.selvatro.sample.ui.discover.beans.LikeBean;
import com.selvatro.sample.ui.home.bean.ChatImBean;
import com.selvatro.sample.ui.home.bean.CreateOrderBean;
import com.selvatro.sample.ui.home.bean.FilterInteresBean;
import com.selvatro.sample.ui.home.bean.GoalInfoBean;
import com.selvatro.sample.ui.home.bean.HomeUsersBean;
import com.selvatro.sample.ui.home.bean.OrderAliPayBean;
import com.selvatro.sample.ui.home.bean.OrderWechatBean;
import com.selvatro.sample.ui.home.bean.UpdataAppBeanNew;
import com.selvatro.sample.ui.home.bean.UserDetailBean;
import com.selvatro.sample.ui.login.beans.LoginBean;
import com.selvatro.sample.ui.login.beans.OcrBean;
import com.selvatro.sample.ui.login.beans.UploadFileTokenBean;
import com.selvatro.sample.ui.my.beans.CashWithdrawaRuleBean;
import com.selvatro.sample.ui.my.beans.ExperiencesBean;
import com.selvatro.sample.ui.my.beans.FriendsBean;
import com.selvatro.sample.ui.my.beans.FunctionDetailBean;
import com.selvatro.sample.ui.my.beans.FunctionListBean;
import com.selvatro.sample.ui.my.beans.LightCountBean;
import com.selvatro.sample.ui.my.beans.OrderDetailBean;
import com.selvatro.sample.ui.my.beans.OrderListBean;
import com.selvatro.sample.ui.my.beans.OrderUpdateBean;
import com.selvatro.sample.ui.my.beans.VipAndLightBean;
import com.selvatro.sample.ui.my.beans.WalletBean;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The server's API: every call posts its parameters as one JSON object to the path of its name.
 */
public interface ApiService {
    /**
     * Answers typed as BaseResponse parse only the code and message; Gson drops any other field
     * the body holds, so data beyond the envelope is lost on these calls.
     */
    @POST("getLoginBanner")
    Observable<BaseResponse> getLoginBanner(@Body Map<String, Object> params);

    /**
     * Only the envelope is parsed, so the caller learns the outcome from getCode() and getMsg()
     * rather than from an error.
     */
    @POST("getCodeByPhone")
    Observable<BaseResponse> getCodeByPhone(@Body Map<String, Object> params);

    /**
     * Both sign-in calls parse into LoginBean, so one success handler can serve the code route and
     * the third-party route alike.
     */
    @POST("loginByCode")
    Observable<LoginBean> loginByCode(@Body Map<String, Object> params);

    @POST("loginByThird")
    Observable<LoginBean> loginByThird(@Body Map<String, Object> params);

    /**
     * Map entries whose value is null are left out of the JSON, since Gson skips nulls by default;
     * to send a field, put a non-null value.
     */
    @POST("updateUserInfoSampleNew")
    Observable<BaseResponse> updateUserInfoSampleNew(@Body Map<String, Object> params);

    /**
     * Parses into UploadFileTokenBean, the answer read before an upload.
     */
    @POST("getUploadFileAuth")
    Observable<UploadFileTokenBean> getUploadFileAuth(@Body Map<String, Object> params);

    @POST("getExperiences")
    Observable<ExperiencesBean> getExperiences(@Body Map<String, Object> params);

    /**
     * Parses into UserDetailBean, the type that MyAppliaction.setUserDetail keeps for the
     * signed-in user.
     */
    @POST("getUserDetailById")
    Observable<UserDetailBean> getUserDetailById(@Body Map<String, Object> params);

    @POST("ocrCheck")
    Observable<OcrBean> ocrCheck(@Body Map<String, Object> params);

    @POST("signPay")
    Observable<BaseResponse> signPay(@Body Map<String, Object> params);

    /**
     * createVipOrder and createBalanceOrder share CreateOrderBean, while the Alipay and WeChat
     * orders below each parse into a bean of their own.
     */
    @POST("createVipOrder")
    Observable<CreateOrderBean> createVipOrder(@Body Map<String, Object> params);

    @POST("createAlipayOrder")
    Observable<OrderAliPayBean> createAlipayOrder(@Body Map<String, Object> params);

    @POST("createWechatOrder")
    Observable<OrderWechatBean> createWechatOrder(@Body Map<String, Object> params);

    /**
     * Envelope only; the request carries whatever map the caller builds.
     */
    @POST("saveJpush")
    Observable<BaseResponse> saveJpush(@Body Map<String, Object> params);

    @POST("getVipAndLightList")
    Observable<VipAndLightBean> getVipAndLightList(@Body Map<String, Object> params);

    @POST("getWalletBalance")
    Observable<WalletBean> getWalletBalance(@Body Map<String, Object> params);

    @POST("getCashWithdrawalRule")
    Observable<CashWithdrawaRuleBean> getCashWithdrawalRule(@Body Map<String, Object> params);

    @POST("withdrawWalletMoney")
    Observable<BaseResponse> withdrawWalletMoney(@Body Map<String, Object> params);

    /**
     * getLightCount reads into LightCountBean, while updateLightCount below returns only the
     * envelope.
     */
    @POST("getLightCount")
    Observable<LightCountBean> getLightCount(@Body Map<String, Object> params);

    @POST("updateLightCount")
    Observable<BaseResponse> updateLightCount(@Body Map<String, Object> params);

    @POST("getSkill")
    Observable<FunctionListBean> getSkill(@Body Map<String, Object> params);

    @POST("getSkillDetailById")
    Observable<FunctionDetailBean> getSkillDetailById(@Body Map<String, Object> params);

    @POST("addSkill")
    Observable<BaseResponse> addSkill(@Body Map<String, Object> params);

    @POST("delSkillById")
    Observable<BaseResponse> delSkillById(@Body Map<String, Object> params);

    /**
     * getFriends and getCollects share FriendsBean, so one list screen can parse either answer.
     */
    @POST("getFriends")
    Observable<FriendsBean> getFriends(@Body Map<String, Object> params);

    @POST("getCollects")
    Observable<FriendsBean> getCollects(@Body Map<String, Object> params);

    @POST("getOrderListByType")
    Observable<OrderListBean> getOrderListByType(@Body Map<String, Object> params);

    @POST("getOrderDetailById")
    Observable<OrderDetailBean> getOrderDetailById(@Body Map<String, Object> params);

    /**
     * Cancelling parses into OrderUpdateBean, while the seller and buyer status updates below
     * return only the envelope.
     */
    @POST("cancelOrderById")
    Observable<OrderUpdateBean> cancelOrderById(@Body Map<String, Object> params);

    @POST("sellerUpdateOrderStatusById")
    Observable<BaseResponse> sellerUpdateOrderStatusById(@Body Map<String, Object> params);

    @POST("buyerUpdateOrderStatusById")
    Observable<BaseResponse> buyerUpdateOrderStatusById(@Body Map<String, Object> params);

    @POST("commentByOrderCode")
    Observable<BaseResponse> commentByOrderCode(@Body Map<String, Object> params);

    @POST("getUserInfosByIds")
    Observable<BaseResponse> getUserInfosByIds(@Body Map<String, Object> params);

    @POST("bindPhone")
    Observable<BaseResponse> bindPhone(@Body Map<String, Object> params);

    @POST("saveUserLocateInfo")
    Observable<BaseResponse> saveUserLocateInfo(@Body Map<String, Object> params);

    /**
     * Like every call, this one still goes out with the stored token header added by
     * RetrofitClient.
     */
    @POST("logout")
    Observable<BaseResponse> logout(@Body Map<String, Object> params);

    /**
     * Unlike the other calls, the body here is a JSON array of strings, not an object.
     */
    @POST("getChatInfo")
    Observable<BaseResponse> getChatInfo(@Body List<String> params);

    /**
     * Home and discover filters parse into different beans, HomeUsersBean here and DiscoverBean in
     * getDiscoverUsersByFilter.
     */
    @POST("getHomeUsersByFilter")
    Observable<HomeUsersBean> getHomeUsersByFilter(@Body Map<String, Object> params);

    @POST("getFilterInterests")
    Observable<FilterInteresBean> getFilterInterests(@Body Map<String, Object> params);

    /**
     * collectUserById returns only the envelope, while favoriteUserById parses into LikeBean.
     */
    @POST("collectUserById")
    Observable<BaseResponse> collectUserById(@Body Map<String, Object> params);

    @POST("getGoalInfos")
    Observable<GoalInfoBean> getGoalInfos(@Body Map<String, Object> params);

    @POST("updateUserInfo")
    Observable<BaseResponse> updateUserInfo(@Body Map<String, Object> params);

    @POST("favoriteUserById")
    Observable<LikeBean> favoriteUserById(@Body Map<String, Object> params);

    /**
     * Parses into ChatImBean rather than the bare envelope.
     */
    @POST("isChatById")
    Observable<ChatImBean> isChatById(@Body Map<String, Object> params);

    @POST("saveUserMobileInfo")
    Observable<BaseResponse> saveUserMobileInfo(@Body Map<String, Object> params);

    @POST("createBalanceOrder")
    Observable<CreateOrderBean> createBalanceOrder(@Body Map<String, Object> params);

    @POST("getXmppInfo")
    Observable<BaseResponse> getXmppInfo(@Body Map<String, Object> params);

    /**
     * No JSON body is sent; the argument goes into the query string, so getAppUpdate("1") posts to
     * getAppUpdate?type=1, and a null type is left out of the URL.
     */
    @POST("getAppUpdate")
    Observable<UpdataAppBeanNew> getAppUpdate(@Query("type") String type);

    /**
     * Same body form as getHomeUsersByFilter, but the answer parses into DiscoverBean.
     */
    @POST("getDiscoverUsersByFilter")
    Observable<DiscoverBean> getDiscoverUsersByFilter(@Body Map<String, Object> params);
}
