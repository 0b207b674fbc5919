/*
 * Implements the home presenter by turning each call into one network request: the method packs
 * its arguments into a key/value map, takes the matching call from the shared API service and
 * hands it to a new ModelImpl along with the stored context and the current view. Each response
 * comes back through View2.showResult with a fixed action string, carrying the response data on
 * success and null on error, so the view tells requests apart only by that string. Calls are
 * independent and need no order; saveMobileInfo and checkAppUpdate also skip the request when no
 * view is attached.
 */
package com.selvatro.sample.ui.home.contract;

import android.content.Context;
import android.text.TextUtils;

import com.selvatro.sample.api.ErrorHandler.ApiException;
import com.selvatro.sample.api.RequestCallback;
import com.selvatro.sample.base.ModelImpl;
import com.selvatro.sample.utils.ApiUtils;
import com.tencent.imsdk.utils.IMFunc;
import com.wuxiaolong.androidutils.library.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePresenter extends HomeContract.Presenter {
    /**
     * Passed to every ModelImpl request; it is the only state the presenter keeps between calls.
     */
    private final Context context;

    public HomePresenter( Context context) {
        this.context = context;
    }

    /**
     * Asks for one page of users matching the distance, gender, age and hobby filters around the
     * given coordinates. Page size is fixed at 20 and is the only value sent as a number; all
     * others go as the strings received. The result is reported under "requestHomeUsersByFilter".
     */
    @Override
    public void loadHomeUsers(String userId, String longitude, String latitude, String startDistance, String distance,
                              String expectGender, String expectAgeStart, String expectAgeEnd, String expectHobby, String page) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("startDistance", startDistance);
        params.put("distance", distance);
        // A gender of "-1" leaves the expectGender key out of the map; any other value, including
        // null, is sent.
        if(!"-1".equals(expectGender)){
            params.put("expectGender", expectGender);
        }
        params.put("expectAgeStart", expectAgeStart);
        params.put("expectAgeEnd", expectAgeEnd);
        params.put("expectHobby", expectHobby);
        params.put("page", page);
        params.put("limit", 20);
        // Each request uses the stored context, the API call, two boolean flags and the view; user
        // detail, both payment orders, favorites, cancel and the balance order pass true first,
        // the rest pass false, and the second flag is always false.
        new ModelImpl<>().request(context, ApiUtils.getApiService().getHomeUsersByFilter(params), false, false, getView(), new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                // The view is looked up again when the response arrives because it may have become
                // null since the request was sent; with no view the result is dropped.
                if (getView() != null) {
                    getView().showResult("requestHomeUsersByFilter", data);
                }
            }

            @Override
            public void onError(ApiException e) {
                if (getView() != null) {
                    // Failures report null under the same key as success, so the view's handler
                    // must treat null as the error case.
                    getView().showResult("requestHomeUsersByFilter", null);
                }
            }
        });
    }

    /**
     * Sends the user's region, coordinates and status flags; the outcome is reported under
     * "requestSaveUserLocateInfo".
     */
    @Override
    public void saveUserLocation(String province, String city, String area,
                                 String latitude, String longitude, String locationInfo, String userId, String status, String locationStatus) {
        Map<String, Object> params = new HashMap<>();
        params.put("province", province);
        params.put("city", city);
        params.put("area", area);
        params.put("latitude", latitude);
        // longitude and locationInfo are added only when non-null and non-empty; latitude and the
        // other fields are always put, even when empty or null.
        if(!TextUtils.isEmpty(longitude)){
            params.put("longitude", longitude);
        }
        if(!TextUtils.isEmpty(locationInfo)){
            params.put("locationInfo", locationInfo);
        }
        params.put("userId", userId);
        params.put("status", status);
        params.put("locationStatus",locationStatus);

        new ModelImpl<>().request(context, ApiUtils.getApiService().saveUserLocateInfo(params), false, false, getView(), new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                if (getView() != null) {
                    getView().showResult("requestSaveUserLocateInfo", data);
                }

            }

            @Override
            public void onError(ApiException e) {
                if (getView() != null) {
                    getView().showResult("requestSaveUserLocateInfo", null);
                }
            }
        });

    }

    /**
     * Loads the interest options for the filter in the given language, reported under
     * "requestFilterInteres".
     */
    @Override
    public void loadFilterInterests(String language) {
        Map<String, Object> params = new HashMap<>();
        params.put("language", language);
        new ModelImpl<>().request(context, ApiUtils.getApiService().getFilterInterests(params), false, false, getView(), new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                if (getView() != null) {
                    getView().showResult("requestFilterInteres", data);
                }
            }

            @Override
            public void onError(ApiException e) {
                if (getView() != null) {
                    getView().showResult("requestFilterInteres", null);
                }
            }
        });
    }

    /**
     * Fetches one user's details; the token travels as an ordinary map entry alongside userId and
     * language, and the result is reported under "requestUserDetailByID".
     */
    @Override
    public void loadUserDetail(String userId, String language, String token) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("language", language);
        params.put("token", token);
        new ModelImpl<>().request(context, ApiUtils.getApiService().getUserDetailById(params), true, false, getView(), new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                if (getView() != null) {
                    getView().showResult("requestUserDetailByID", data);
                }
            }

            @Override
            public void onError(ApiException e) {
                if (getView() != null) {
                    getView().showResult("requestUserDetailByID", null);
                }
            }
        });
    }

    /**
     * Sends the collect toggle for collectUserId; unlike favoriteUser, the key
     * "requestCollectByID" does not include the isCollect value, so both states arrive under one
     * key.
     */
    @Override
    public void collectUser(String userId, String collectUserId, String isCollect) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("collectUserId", collectUserId);
        params.put("isCollect", isCollect);
        new ModelImpl<>().request(context, ApiUtils.getApiService().collectUserById(params), false, false, getView(), new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                if (getView() != null) {
                    getView().showResult("requestCollectByID", data);
                }
            }

            @Override
            public void onError(ApiException e) {
                if (getView() != null) {
                    getView().showResult("requestCollectByID", null);
                }
            }
        });
    }

    /**
     * Loads one skill offer's detail for the user in the given language, reported under
     * "requestGetSkillDetailByID".
     */
    @Override
    public void loadSkillDetail(String userId, String skillId, String functionId, String language) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        // functionId is sent as id.
        params.put("skillId", skillId);
        params.put("id", functionId);
        params.put("language", language);
        new ModelImpl<>().request(context, ApiUtils.getApiService().getSkillDetailById(params), false, false, getView(), new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                if (getView() != null) {
                    getView().showResult("requestGetSkillDetailByID", data);
                }
            }

            @Override
            public void onError(ApiException e) {
                if (getView() != null) {
                    getView().showResult("requestGetSkillDetailByID", null);
                }
            }
        });
    }

    /**
     * Requests an Alipay payment order for an order code. createWechatOrder sends exactly the same
     * five fields to a different endpoint, so the view tells the channel apart only by
     * "requestOrderForAliPay" versus "requestOrderForWechat".
     */
    @Override
    public void createAlipayOrder(String orderCode, String channelId, String amount, String subject, String body) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderCode", orderCode);
        params.put("channelId", channelId);
        params.put("amount", amount);
        params.put("subject", subject);
        params.put("body", body);
        new ModelImpl<>().request(context, ApiUtils.getApiService().createAlipayOrder(params), true, false, getView(), new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                if (getView() != null) {
                    getView().showResult("requestOrderForAliPay", data);
                }
            }

            @Override
            public void onError(ApiException e) {
                if (getView() != null) {
                    getView().showResult("requestOrderForAliPay", null);
                }
            }
        });
    }

    /**
     * Same map as createAlipayOrder; only the endpoint and the action key differ.
     */
    @Override
    public void createWechatOrder(String orderCode, String channelId, String amount, String subject, String body) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderCode", orderCode);
        params.put("channelId", channelId);
        params.put("amount", amount);
        params.put("subject", subject);
        params.put("body", body);
        new ModelImpl<>().request(context, ApiUtils.getApiService().createWechatOrder(params), true, false, getView(), new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                if (getView() != null) {
                    getView().showResult("requestOrderForWechat", data);
                }
            }

            @Override
            public void onError(ApiException e) {
                if (getView() != null) {
                    getView().showResult("requestOrderForWechat", null);
                }
            }
        });
    }

    /**
     * Loads the list of goals for the given language, reported under "requestGetGoalInfos".
     */
    @Override
    public void loadGoalInfos(String language) {
        Map<String, Object> params = new HashMap<>();
        params.put("language", language);
        new ModelImpl<>().request(context, ApiUtils.getApiService().getGoalInfos(params), false, false, getView(), new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                if (getView() != null) {
                    getView().showResult("requestGetGoalInfos", data);
                }
            }

            @Override
            public void onError(ApiException e) {
                if (getView() != null) {
                    getView().showResult("requestGetGoalInfos", null);
                }
            }
        });
    }



    /**
     * Saves the chosen goal ids through the general user-info update endpoint. The List itself is
     * the map value under userGoalIds, so its serialization is left to the API layer, and an empty
     * list is sent as is; the result comes back under "requestUpdateUserInfoSample".
     */
    @Override
    public void updateUserGoals(List<Integer> userGoals) {
        Map<String, Object> params = new HashMap<>();
        params.put("userGoalIds", userGoals);
        new ModelImpl<>().request(context, ApiUtils.getApiService().updateUserInfo(params), false, false, getView(), new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                if (getView() != null) {
                    getView().showResult("requestUpdateUserInfoSample", data);
                }
            }

            @Override
            public void onError(ApiException e) {
                if (getView() != null) {
                    getView().showResult("requestUpdateUserInfoSample", null);
                }
            }
        });
    }

    /**
     * Sends a favorite change for favoriteUserId. Appending status to the action key lets one view
     * route each state separately: with status "1" both success and failure arrive under
     * "requestFavoriteByID1".
     */
    @Override
    public void favoriteUser(String userId, String status, String favoriteUserId) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("status", status);
        params.put("favoriteUserId", favoriteUserId);
        new ModelImpl<>().request(context, ApiUtils.getApiService().favoriteUserById(params), true, false, getView(), new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                if (getView() != null) {
                    getView().showResult("requestFavoriteByID" + status, data);
                }
            }

            @Override
            public void onError(ApiException e) {
                if (getView() != null) {
                    getView().showResult("requestFavoriteByID" + status, null);
                }
            }
        });
    }

    /**
     * Queries the chat state between the user and targetId; the target goes under chatUserId and
     * the outcome under "requestIsChatByID".
     */
    @Override
    public void checkChat(String userId, String targetId) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("chatUserId", targetId);
        new ModelImpl<>().request(context, ApiUtils.getApiService().isChatById(params), false, false, getView(), new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                if (getView() != null) {
                    getView().showResult("requestIsChatByID", data);
                }
            }

            @Override
            public void onError(ApiException e) {
                if (getView() != null) {
                    getView().showResult("requestIsChatByID", null);
                }
            }
        });
    }

    /**
     * Sends the order code with its goods type, order status and user id; reported under
     * "requestOrderCancelByID".
     */
    @Override
    public void cancelOrder(String goodsType, String orderCode, String orderStatus, String userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("goodsType", goodsType);
        params.put("orderCode", orderCode);
        params.put("orderStatus", orderStatus);
        params.put("userId", userId);
        new ModelImpl<>().request(context, ApiUtils.getApiService().cancelOrderById(params), true, false, getView(), new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                if (getView() != null) {
                    getView().showResult("requestOrderCancelByID", data);
                }
            }

            @Override
            public void onError(ApiException e) {
                if (getView() != null) {
                    getView().showResult("requestOrderCancelByID", null);
                }
            }
        });
    }

    /**
     * Uploads the device's model, system type and version, unique code and screen ratio for the
     * user, reported under "requestSaveUserMobileInfo".
     */
    @Override
    public void saveMobileInfo(String language, String mobileSysType, String userId, String mobileModel, String mobileSysVersion, String mobileUniqueCode, String mobileRatio) {
        // With no view attached nothing is sent at all, since the only consumer of the result
        // would be missing.
        if (getView() == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("language", language);
        params.put("mobileSysType", mobileSysType);
        params.put("userId", userId);
        params.put("mobileModel", mobileModel);
        params.put("mobileSysVersion", mobileSysVersion);
        params.put("mobileUniqueCode", mobileUniqueCode);
        params.put("mobileRatio", mobileRatio);
        new ModelImpl<>().request(context, ApiUtils.getApiService().saveUserMobileInfo(params), false, false, getView(), new RequestCallback() {
            @Override
            public void onSuccess(final Object data) {
                if (getView() != null) {
                    getView().showResult("requestSaveUserMobileInfo", data);
                }
            }

            @Override
            public void onError(ApiException e) {
                if (getView() != null) {
                    getView().showResult("requestSaveUserMobileInfo", null);
                }
            }

        });

    }

    /**
     * Asks for update information for the Android platform; the string "android" is passed
     * straight to the API call instead of through a map, and results are reported under
     * "requestNeedUpdataApp".
     */
    @Override
    public void checkAppUpdate() {
        Map<String, Object> params = new HashMap<>();
        if (getView() == null) {
            return;
        }
        new ModelImpl<>().request(context, ApiUtils.getApiService().getAppUpdate("android"), false, false, getView(), new RequestCallback() {
            @Override
            public void onSuccess(final Object data) {
                getView().showResult("requestNeedUpdataApp", data);
            }

            @Override
            public void onError(ApiException e) {
                getView().showResult("requestNeedUpdataApp", null);
            }

        });
    }

    /**
     * Loads the user's wallet balance, reported under "requestWalletBalance", with null on failure
     * as elsewhere.
     */
    @Override
    public void loadWalletBalance(String userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        new ModelImpl<>().request(context, ApiUtils.getApiService().getWalletBalance(params), false, false, getView(), new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                if (getView() != null) {
                    getView().showResult("requestWalletBalance", data);
                }
            }

            @Override
            public void onError(ApiException e) {
                if (getView() != null) {
                    getView().showResult("requestWalletBalance", null);
                }
            }
        });
    }

    /**
     * Creates an order through the balance order endpoint, sending goods, quantity, service time,
     * total and both parties' ids; the outcome is reported under "requestCreateOrderWithBalnce".
     */
    @Override
    public void createBalanceOrder(String goodsServiceTime, String buyCount, String goodsId, String orderSum, String buyerId, String sellerId, String orderCode, String remark) {
        Map<String, Object> params = new HashMap<>();
        params.put("goodsServiceTime", goodsServiceTime);
        params.put("buyCount", buyCount);
        params.put("goodsId", goodsId);
        params.put("orderSum", orderSum);
        params.put("buyerId", buyerId);
        params.put("sellerId", sellerId);
        params.put("orderCode", orderCode);
        params.put("remark", "wallet");
        new ModelImpl<>().request(context, ApiUtils.getApiService().createBalanceOrder(params), true, false, getView(), new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                if (getView() != null) {
                    getView().showResult("requestCreateOrderWithBalnce", data);
                }
            }

            @Override
            public void onError(ApiException e) {
                if (getView() != null) {
                    getView().showResult("requestCreateOrderWithBalnce", null);
                }
            }
        });
    }

    /**
     * Requests XMPP info with an empty parameter map; the response is reported under
     * "requestXmppInfo".
     */
    @Override
    public void loadXmppInfo() {
        HashMap<String, Object> params = new HashMap<>();
        new ModelImpl<>().request(context, ApiUtils.getApiService().getXmppInfo(params), false, false, getView(), new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                if (getView() != null) {
                    getView().showResult("requestXmppInfo", data);
                }
            }

            @Override
            public void onError(ApiException e) {
                if (getView() != null) {
                    getView().showResult("requestXmppInfo", null);
                }
            }
        });
    }

    /**
     * Registers the push registration id for the user, tagged with type "android" and a brand
     * value chosen from the device maker; the result is reported under "requestSaveJpush".
     */
    @Override
    public void saveJpush(String userId, String registrationId) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("registrationId", registrationId);
        params.put("type", "android");
        // Checks run in the order Xiaomi, Huawei, Vivo, and the first match sets the brand; any
        // other device is sent as "jpush".
        if (IMFunc.isBrandXiaoMi()) { // 小米离线推送
            params.put("brand", "xiaomi");
        } else if (IMFunc.isBrandHuawei()) {
            params.put("brand", "huawei");
        } else if (IMFunc.isBrandVivo()) {
            params.put("brand", "vivo");
        } else {
            params.put("brand", "jpush");
        }
        LogUtil.e("ZGG",params.toString());
        new ModelImpl<>().request(context, ApiUtils.getApiService().saveJpush(params), false, false, getView(), new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                if (getView() != null) {

                    getView().showResult("requestSaveJpush", data);
                }
            }

            @Override
            public void onError(ApiException e) {
                if (getView() != null) {
                    getView().showResult("requestSaveJpush", null);
                }
            }
        });
    }
}
