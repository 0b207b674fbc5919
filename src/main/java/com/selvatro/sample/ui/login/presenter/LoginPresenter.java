/*
 * Turns each login, profile, payment and push-registration action into a server request. Every
 * method builds a fresh HashMap of parameters, picks the matching call from
 * ApiUtils.getApiService(), and hands it to a new ModelImpl together with the context and the
 * current view. Nothing is returned directly; an anonymous RequestCallback per call forwards the
 * outcome to View2.onRequestResult under a string tag. Success passes the response object and
 * failure passes null. The only state shared between calls is the context and the attached view,
 * and nothing in this class orders or serialises the calls.
 */
package com.selvatro.sample.ui.login.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.selvatro.sample.api.ErrorHandler.ApiException;
import com.selvatro.sample.api.RequestCallback;
import com.selvatro.sample.base.ModelImpl;
import com.selvatro.sample.ui.login.beans.FavoriteBean;
import com.selvatro.sample.utils.ApiUtils;
import com.selvatro.sample.utils.AppUtils;
import com.tencent.imsdk.utils.IMFunc;
import com.wuxiaolong.androidutils.library.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginPresenter extends LoginContract.Presenter {

    /**
     * Handed to every ModelImpl request and kept for as long as the presenter lives.
     */
    private Context context;

    public LoginPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void requestLoginBanner() {
        Map<String, Object> params = new HashMap<>();
        // The banner type is fixed to home, and the language comes from AppUtils.getLanguage()
        // instead of from the caller as in the other methods.
        params.put("bannerType", "home");
        params.put("language", AppUtils.getLanguage());
        // A new ModelImpl is created for every call, so no request state carries over from one
        // call to the next.
        new ModelImpl().request(context, ApiUtils.getApiService().getLoginBanner(params), false, false
            , getView(), new RequestCallback() {
                @Override
                public void onSuccess(Object t) {
                    // getView() is read again when the response arrives. If it returns null at
                    // that moment, the result is dropped rather than causing a
                    // NullPointerException.
                    if (LoginPresenter.this.getView() != null) {
                        LoginPresenter.this.getView().onRequestResult("requestLoginBanner", t);
                    }
                }

                @Override
                public void onError(ApiException e) {
                    // On failure the ApiException is discarded and null goes to the view under the
                    // same tag, so views must treat a null result as the error case.
                    if (LoginPresenter.this.getView() != null) {
                        LoginPresenter.this.getView().onRequestResult("requestLoginBanner", null);
                    }
                }
            });
    }

    @Override
    public void requestCodeByPhone(String phone, String type) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        // type is passed through unchanged as opType; this class does not check its value.
        params.put("opType", type);
        new ModelImpl().request(context, ApiUtils.getApiService().getCodeByPhone(params), false, false
            , getView(), new RequestCallback() {
                @Override
                public void onSuccess(Object t) {
                    if (LoginPresenter.this.getView() != null) {
                        LoginPresenter.this.getView().onRequestResult("requestCodeByPhone", t);
                    }
                }

                @Override
                public void onError(ApiException e) {
                    if (LoginPresenter.this.getView() != null) {
                        LoginPresenter.this.getView().onRequestResult("requestCodeByPhone", null);
                    }
                }
            });
    }

    @Override
    public void requestLoginByCode(String phone, String code, String language) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        params.put("language", language);
        // Only this method and the two payment-order methods pass true as the third argument to
        // ModelImpl.request; every other request here passes false.
        new ModelImpl().request(context, ApiUtils.getApiService().loginByCode(params),
            true, false, getView(), new RequestCallback() {
                @Override
                public void onSuccess(Object t) {
                    if (LoginPresenter.this.getView() != null) {
                        LoginPresenter.this.getView().onRequestResult("requestLoginByCode", t);
                    }
                }

                @Override
                public void onError(ApiException e) {
                    if (LoginPresenter.this.getView() != null) {
                        LoginPresenter.this.getView().onRequestResult("requestLoginByCode", null);
                    }
                }
            });
    }

    @Override
    public void requestLoginByThird(String language, String wechartOpenID, String wechartUnionID) {
        Map<String, Object> params = new HashMap<>();
        // Both third-party identifiers are sent exactly as given; a null argument stays in the map
        // as a null entry.
        params.put("language", language);
        params.put("wechartOpenID", wechartOpenID);
        params.put("wechartUnionID", wechartUnionID);
        new ModelImpl().request(context, ApiUtils.getApiService().loginByThird(params), false, false
            , getView(), new RequestCallback() {
                @Override
                public void onSuccess(Object t) {
                    if (LoginPresenter.this.getView() != null) {
                        LoginPresenter.this.getView().onRequestResult("requestLoginByThird", t);
                    }
                }

                @Override
                public void onError(ApiException e) {
                    if (LoginPresenter.this.getView() != null) {
                        LoginPresenter.this.getView().onRequestResult("requestLoginByThird", null);
                    }
                }
            });
    }

    @Override
    public void requestLoginByEmail(String language, String email) {
        Map<String, Object> params = new HashMap<>();
        params.put("language", language);
        params.put("email", email);
        new ModelImpl().request(context, ApiUtils.getApiService().loginByThird(params), false, false
            , getView(), new RequestCallback() {
                @Override
                public void onSuccess(Object t) {
                    if (LoginPresenter.this.getView() != null) {
                        LoginPresenter.this.getView().onRequestResult("requestLoginByThird", t);
                    }
                }

                @Override
                public void onError(ApiException e) {
                    if (LoginPresenter.this.getView() != null) {
                        LoginPresenter.this.getView().onRequestResult("requestLoginByThird", null);
                    }
                }
            });
    }

    @Override
    public void requestUpdateUserInfoSampleNew(String nickName, String remark, String gender, String friendsGender,
                                               String birthday, String age, String education, String userJob,
                                               String isSmokerorDrinker, String city, String headPhoto,
                                               List<String> userDetailPhotoes, List<FavoriteBean> userBaseDatas,
                                               String height, String bornCity, String salary, String wedHistory,
                                               String hasChild, String expectWedTime, String cpAge, String cpHeight,
                                               String cpSalary, String cpEducation, String cpCity, String cpWedHistory,
                                               String cpChild, String isDeleteAllPic) {
        // Every argument goes into the map as its own entry, nulls included, since HashMap accepts
        // null values. Nothing is filtered, trimmed or validated before the request.
        Map<String, Object> params = new HashMap<>();
        params.put("nickName", nickName);
        params.put("remark", remark);
        params.put("gender", gender);
        params.put("friendsGender", friendsGender);
        params.put("birthday", birthday);
        params.put("age", age);
        params.put("education", education);
        params.put("userJob", userJob);
        params.put("isSmokerorDrinker", isSmokerorDrinker);
        params.put("city", city);
        params.put("headPhoto", headPhoto);
        // Both lists are stored as list objects rather than joined into strings, and their
        // elements are passed as given.
        params.put("userDetailPhotoes", userDetailPhotoes);
        params.put("userBaseDatas", userBaseDatas);
        params.put("height", height);
        params.put("bornCity", bornCity);
        params.put("salary", salary);
        params.put("wedHistory", wedHistory);
        params.put("hasChild", hasChild);
        params.put("expectWedTime", expectWedTime);
        // The cp-prefixed fields follow the same pattern as the plain ones: each is a string
        // copied under its own parameter name.
        params.put("cpAge", cpAge);
        params.put("cpHeight", cpHeight);
        params.put("cpSalary", cpSalary);
        params.put("cpEducation", cpEducation);
        params.put("cpCity", cpCity);
        params.put("cpWedHistory", cpWedHistory);
        params.put("cpChild", cpChild);
        params.put("isDeleteAllPic", isDeleteAllPic);

        // The result is reported under a tag equal to the method name, as most tags in this class
        // are.
        new ModelImpl().request(context, ApiUtils.getApiService().updateUserInfoSampleNew(params), false, false
            , getView(), new RequestCallback() {
                @Override
                public void onSuccess(Object t) {
                    if (LoginPresenter.this.getView() != null) {
                        LoginPresenter.this.getView().onRequestResult("requestUpdateUserInfoSampleNew", t);
                    }
                }

                @Override
                public void onError(ApiException e) {
                    if (LoginPresenter.this.getView() != null) {
                        LoginPresenter.this.getView().onRequestResult("requestUpdateUserInfoSampleNew", null);
                    }
                }
            });
    }

    @Override
    public void requestUploadFileAuth(int type) {
        Map<String, Object> params = new HashMap<>();
        // The int is autoboxed to Integer, so fileType is the only numeric value put into any
        // parameter map in this class.
        params.put("fileType", type);
        new ModelImpl().request(context, ApiUtils.getApiService().getUploadFileAuth(params),
            false, false, getView(), new RequestCallback() {
                @Override
                public void onSuccess(Object t) {
                    if (LoginPresenter.this.getView() != null) {
                        LoginPresenter.this.getView().onRequestResult("requestUploadFileAuth", t);
                    }
                }

                @Override
                public void onError(ApiException e) {
                    if (LoginPresenter.this.getView() != null) {
                        LoginPresenter.this.getView().onRequestResult("requestUploadFileAuth", null);
                    }
                }
            });
    }

    @Override
    public void requestExperiences(String type, String language) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("language", language);
        new ModelImpl().request(context, ApiUtils.getApiService().getExperiences(params),
            false, false, getView(), new RequestCallback() {
                @Override
                public void onSuccess(Object t) {
                    if (LoginPresenter.this.getView() != null) {
                        // The tag appends type. A call with type "1" reports as
                        // "requestExperiences1", so several types can be requested and the view
                        // can still tell the responses apart. A null type gives
                        // "requestExperiencesnull" through ordinary string concatenation.
                        LoginPresenter.this.getView().onRequestResult("requestExperiences" + type, t);
                    }
                }

                @Override
                public void onError(ApiException e) {
                    if (LoginPresenter.this.getView() != null) {
                        // The failure tag carries the same type suffix, so a failed request is
                        // matched to the same branch in the view as its success would be.
                        LoginPresenter.this.getView().onRequestResult("requestExperiences" + type, null);
                    }
                }
            });
    }

    @Override
    public void requestUserDetailByID(String userId, String language, String token) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("language", language);
        // The token travels in the parameter map next to userId and language; this method does
        // nothing else with it.
        params.put("token", token);
        new ModelImpl().request(context, ApiUtils.getApiService().getUserDetailById(params),
            false, false, getView(), new RequestCallback() {
                @Override
                public void onSuccess(Object t) {
                    if (LoginPresenter.this.getView() != null) {
                        LoginPresenter.this.getView().onRequestResult("requestUserDetailByID", t);
                    }
                }

                @Override
                public void onError(ApiException e) {
                    if (LoginPresenter.this.getView() != null) {
                        LoginPresenter.this.getView().onRequestResult("requestUserDetailByID", null);
                    }
                }
            });
    }

    @Override
    public void requestOcrCheck(String headImgUrl) {
        Map<String, Object> params = new HashMap<>();
        // The image address is sent unchanged, and the check outcome comes back as the raw
        // response object under requestOcrCheck.
        params.put("headImgUrl", headImgUrl);
        new ModelImpl().request(context, ApiUtils.getApiService().ocrCheck(params),
            false, false, getView(), new RequestCallback() {
                @Override
                public void onSuccess(Object t) {
                    if (LoginPresenter.this.getView() != null) {
                        LoginPresenter.this.getView().onRequestResult("requestOcrCheck", t);
                    }
                }

                @Override
                public void onError(ApiException e) {
                    if (LoginPresenter.this.getView() != null) {
                        LoginPresenter.this.getView().onRequestResult("requestOcrCheck", null);
                    }
                }
            });
    }

    @Override
    public void requestSignPay(String userID, String language) {
        Map<String, Object> params = new HashMap<>();
        // The parameter userID is sent under the key userId, the same key used by
        // requestUserDetailByID and requestSaveJpush.
        params.put("userId", userID);
        params.put("language", language);
        new ModelImpl().request(context, ApiUtils.getApiService().signPay(params), false, false
            , getView(), new RequestCallback() {
                @Override
                public void onSuccess(Object t) {
                    if (LoginPresenter.this.getView() != null) {
                        LoginPresenter.this.getView().onRequestResult("requestSignPay", t);
                    }
                }

                @Override
                public void onError(ApiException e) {
                    if (LoginPresenter.this.getView() != null) {
                        LoginPresenter.this.getView().onRequestResult("requestSignPay", null);
                    }
                }
            });
    }

    @Override
    public void requestCreateVipOrder(String goodsType, String buyCount, String goodsId,
                                      String orderSum, String buyerId, String orderCode) {
        // All six order fields, including orderSum, are passed as strings. This class neither
        // parses nor cross-checks them, so a mismatch between buyCount and orderSum reaches the
        // server as given.
        Map<String, Object> params = new HashMap<>();
        params.put("goodsType", goodsType);
        params.put("buyCount", buyCount);
        params.put("goodsId", goodsId);
        params.put("orderSum", orderSum);
        params.put("buyerId", buyerId);
        params.put("orderCode", orderCode);
        new ModelImpl().request(context, ApiUtils.getApiService().createVipOrder(params),
            false, false, getView(), new RequestCallback() {
                @Override
                public void onSuccess(Object t) {
                    if (LoginPresenter.this.getView() != null) {
                        LoginPresenter.this.getView().onRequestResult("requestCreateVipOrder", t);
                    }
                }

                @Override
                public void onError(ApiException e) {
                    if (LoginPresenter.this.getView() != null) {
                        LoginPresenter.this.getView().onRequestResult("requestCreateVipOrder", null);
                    }
                }
            });
    }

    @Override
    public void requestOrderForAliPay(String orderCode, String channelId, String amount,
                                      String subject, String body, String param2) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderCode", orderCode);
        params.put("channelId", channelId);
        params.put("amount", amount);
        params.put("subject", subject);
        params.put("body", body);
        // param2 is added only when non-empty. TextUtils.isEmpty is true for both null and "", so
        // either leaves the key out entirely instead of sending an empty value.
        if (!TextUtils.isEmpty(param2)) {
            params.put("param2", param2);
        }
        // This method builds the same map as requestOrderForWechat; the two differ only in the
        // service call and the result tag.
        new ModelImpl().request(context, ApiUtils.getApiService().createAlipayOrder(params),
            true, false, getView(), new RequestCallback() {
                @Override
                public void onSuccess(Object t) {
                    if (LoginPresenter.this.getView() != null) {
                        LoginPresenter.this.getView().onRequestResult("requestOrderForAliPay", t);
                    }
                }

                @Override
                public void onError(ApiException e) {
                    if (LoginPresenter.this.getView() != null) {
                        LoginPresenter.this.getView().onRequestResult("requestOrderForAliPay", null);
                    }
                }
            });
    }

    @Override
    public void requestOrderForWechat(String orderCode, String channelId, String amount,
                                      String subject, String body, String param2) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderCode", orderCode);
        params.put("channelId", channelId);
        params.put("amount", amount);
        params.put("subject", subject);
        params.put("body", body);
        // This uses the same rule as the other payment method: a null or empty param2 is omitted,
        // and any other value is sent unchanged.
        if (!TextUtils.isEmpty(param2)) {
            params.put("param2", param2);
        }
        // This passes true as the third argument, as requestOrderForAliPay and requestLoginByCode
        // do.
        new ModelImpl().request(context, ApiUtils.getApiService().createWechatOrder(params),
            true, false, getView(), new RequestCallback() {
                @Override
                public void onSuccess(Object t) {
                    if (LoginPresenter.this.getView() != null) {
                        LoginPresenter.this.getView().onRequestResult("requestOrderForWechat", t);
                    }
                }

                @Override
                public void onError(ApiException e) {
                    if (LoginPresenter.this.getView() != null) {
                        LoginPresenter.this.getView().onRequestResult("requestOrderForWechat", null);
                    }
                }
            });
    }

    @Override
    public void requestSaveJpush(String userId, String registrationId) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("registrationId", registrationId);
        // The type is always android, whatever the device.
        params.put("type", "android");

        // The brand checks run in order and the first match wins: Xiaomi, then Huawei, then Vivo.
        // A device that matches none of the three is reported as jpush, so exactly one brand value
        // is always sent.
        if (IMFunc.isBrandXiaoMi()) {
            params.put("brand", "xiaomi");
        } else if (IMFunc.isBrandHuawei()) {
            params.put("brand", "huawei");
        } else if (IMFunc.isBrandVivo()) {
            params.put("brand", "vivo");
        } else {
            params.put("brand", "jpush");
        }

        LogUtil.e("ZGG", params.toString());

        // The map sent here holds four keys: userId, registrationId, type and brand.
        new ModelImpl().request(context, ApiUtils.getApiService().saveJpush(params),
            false, false, getView(), new RequestCallback() {
                @Override
                public void onSuccess(Object t) {
                    if (LoginPresenter.this.getView() != null) {
                        LoginPresenter.this.getView().onRequestResult("requestSaveJpush", t);
                    }
                }

                @Override
                public void onError(ApiException e) {
                    if (LoginPresenter.this.getView() != null) {
                        LoginPresenter.this.getView().onRequestResult("requestSaveJpush", null);
                    }
                }
            });
    }

}
