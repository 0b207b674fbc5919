package com.selvatro.sample.api;

import com.selvatro.sample.base.BaseResponse;
import com.selvatro.sample.ui.home.bean.CreateOrderBean;
import com.selvatro.sample.ui.home.bean.OrderAliPayBean;
import com.selvatro.sample.ui.home.bean.OrderWechatBean;
import com.selvatro.sample.ui.home.bean.UserDetailBean;
import com.selvatro.sample.ui.login.beans.LoginBean;
import com.selvatro.sample.ui.login.beans.OcrBean;
import com.selvatro.sample.ui.login.beans.UploadFileTokenBean;
import com.selvatro.sample.ui.my.beans.CashWithdrawaRuleBean;
import com.selvatro.sample.ui.my.beans.ExperiencesBean;
import com.selvatro.sample.ui.my.beans.LightCountBean;
import com.selvatro.sample.ui.my.beans.OrderDetailBean;
import com.selvatro.sample.ui.my.beans.OrderListBean;
import com.selvatro.sample.ui.my.beans.VipAndLightBean;
import com.selvatro.sample.ui.my.beans.WalletBean;

import java.util.List;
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
    Observable<CreateOrderBean> createVipOrder(@Body Map<String, Object> params);

    @POST("createAlipayOrder")
    Observable<OrderAliPayBean> createAlipayOrder(@Body Map<String, Object> params);

    @POST("createWechatOrder")
    Observable<OrderWechatBean> createWechatOrder(@Body Map<String, Object> params);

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

    @POST("getLightCount")
    Observable<LightCountBean> getLightCount(@Body Map<String, Object> params);

    @POST("updateLightCount")
    Observable<BaseResponse> updateLightCount(@Body Map<String, Object> params);

    @POST("getSkill")
    Observable<BaseResponse> getSkill(@Body Map<String, Object> params);

    @POST("getSkillDetailById")
    Observable<BaseResponse> getSkillDetailById(@Body Map<String, Object> params);

    @POST("addSkill")
    Observable<BaseResponse> addSkill(@Body Map<String, Object> params);

    @POST("delSkillById")
    Observable<BaseResponse> delSkillById(@Body Map<String, Object> params);

    @POST("getFriends")
    Observable<BaseResponse> getFriends(@Body Map<String, Object> params);

    @POST("getCollects")
    Observable<BaseResponse> getCollects(@Body Map<String, Object> params);

    @POST("getOrderListByType")
    Observable<OrderListBean> getOrderListByType(@Body Map<String, Object> params);

    @POST("getOrderDetailById")
    Observable<OrderDetailBean> getOrderDetailById(@Body Map<String, Object> params);

    @POST("cancelOrderById")
    Observable<BaseResponse> cancelOrderById(@Body Map<String, Object> params);

    @POST("sellerUpdateOrderStatusById")
    Observable<BaseResponse> sellerUpdateOrderStatusById(@Body Map<String, Object> params);

    @POST("buyerUpdateOrderStatusById")
    Observable<BaseResponse> buyerUpdateOrderStatusById(@Body Map<String, Object> params);

    @POST("commentByOrderCode")
    Observable<BaseResponse> commentByOrderCode(@Body Map<String, Object> params);

    @POST("getUserInfosByIds")
    Observable<BaseResponse> getUserInfosByIds(@Body Map<String, Object> params);

    @POST("payWithBalance")
    Observable<BaseResponse> payWithBalance(@Body Map<String, Object> params);

    @POST("bindPhone")
    Observable<BaseResponse> bindPhone(@Body Map<String, Object> params);

    @POST("saveUserLocateInfo")
    Observable<BaseResponse> saveUserLocateInfo(@Body Map<String, Object> params);

    @POST("logout")
    Observable<BaseResponse> logout(@Body Map<String, Object> params);

    @POST("getChatInfo")
    Observable<BaseResponse> getChatInfo(@Body List<String> params);
}
