/*
 * Turns user, skill, order, wallet, light and chat actions from the view into API calls and sends
 * each outcome back to that view. A call copies its arguments into a new HashMap under the
 * server's key names (requestChatInfo passes its List as is), gets the call from
 * ApiUtils.getApiService(), and hands it, with getView() and an anonymous RequestCallback, to a
 * newly created ModelImpl. The Context given to the constructor is the only state the presenter
 * holds itself; nothing is kept from one request to the next. The view is fetched again inside
 * each callback, since getView() may return null by the time the response arrives.
 */
package com.selvatro.sample.ui.my.mvp;

import android.content.Context;
import android.text.TextUtils;

import com.selvatro.sample.api.ErrorHandler;
import com.selvatro.sample.api.RequestCallback;
import com.selvatro.sample.base.ModelImpl;
import com.selvatro.sample.utils.ApiUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter whose every request follows one pattern: build a parameter map, hand the service call
 * to ModelImpl.request together with the view, then report back through showResult with a fixed tag
 * string. The same tag is used on success and on failure, and failure is reported as a null
 * response, so the view must branch on the tag and treat null as "request failed". Tags are
 * matched by string, so renaming one here without changing the view breaks delivery silently.
 */
public class UserApiPresenter extends VipContract.VipPresenter {

    /**
     * Set once by the constructor and passed to every ModelImpl.request call.
     */
    private Context context;

    /**
     * The context is stored with no null check, so a null here is handed unchanged to each
     * ModelImpl.request call.
     */
    public UserApiPresenter(Context context) {
        this.context = context;
    }


    /**
     * Calls getUserDetailById and reports under "requestUserDetailByID".
     */
    @Override
    public void requestUserDetailById(String userId, String language, String token) {

        // A new map per call, so parameters from an earlier request never carry over into this
        // one.
        Map<String, Object> map = new HashMap<>();

        // All three arguments are put in as given, so a null token goes into the map as a null
        // value rather than being left out, unlike param2 in the payment calls.
        map.put("userId", userId);
        map.put("language", language);
        map.put("token", token);

        // Both flags are false here; compare requestCancelOrder and the payment calls, which pass
        // true as the first. getView() is read once now for ModelImpl and again in each callback.
        new ModelImpl<>().request(context,
                ApiUtils.getApiService().getUserDetailById(map),
                false, false,
                getView(),
                new RequestCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        // The view is looked up at callback time rather than captured when the
                        // request starts, and the null check drops the result if no view is
                        // attached; nothing is queued for later delivery.
                        if (getView() != null)
                            getView().showResult("requestUserDetailByID", response);
                    }

                    @Override
                    public void onError(ErrorHandler.ApiException e) {
                        // The ApiException is not passed on; the view gets only the tag and null,
                        // so the cause of the failure stops here.
                        if (getView() != null)
                            getView().showResult("requestUserDetailByID", null);
                    }
                }
        );
    }

    /**
     * Only the language value is sent to getSkill.
     */
    @Override
    public void requestSkills(String language) {
        Map<String, Object> map = new HashMap<>();
        // The result comes back under "requestGetSkill", not a tag built from this method's name,
        // so the view must match that exact string.
        map.put("language", language);

        new ModelImpl<>().request(context,
                ApiUtils.getApiService().getSkill(map),
                false, false,
                getView(),
                new RequestCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        if (getView() != null)
                            getView().showResult("requestGetSkill", response);
                    }

                    @Override
                    public void onError(ErrorHandler.ApiException e) {
                        if (getView() != null)
                            getView().showResult("requestGetSkill", null);
                    }
                }
        );
    }

    /**
     * Sends four keys to getSkillDetailById.
     */
    @Override
    public void requestSkillDetail(String userId, String skillId, String id, String language) {
        Map<String, Object> map = new HashMap<>();

        // Each argument goes in under a key with its own name; id and skillId are separate keys,
        // and a null argument is stored as a null value instead of being skipped.
        map.put("userId", userId);
        map.put("skillId", skillId);
        map.put("id", id);
        map.put("language", language);

        new ModelImpl<>().request(context,
                ApiUtils.getApiService().getSkillDetailById(map),
                false, false,
                getView(),
                new RequestCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        if (getView() != null)
                            getView().showResult("requestGetSkillDetailByID", response);
                    }

                    @Override
                    public void onError(ErrorHandler.ApiException e) {
                        if (getView() != null)
                            getView().showResult("requestGetSkillDetailByID", null);
                    }
                }
        );
    }

    /**
     * Sends the six skill fields to addSkill, each under a key spelled as its parameter name, and
     * reports under "requestAddSkill".
     */
    @Override
    public void requestAddSkill(String skillPrice, String skillId, String skillPriceTime, String skillLevel, String skillExplian, List<String> skillPhontos) {

        Map<String, Object> map = new HashMap<>();
        map.put("skillPrice", skillPrice);
        map.put("skillId", skillId);
        map.put("skillPriceTime", skillPriceTime);
        map.put("skillLevel", skillLevel);
        map.put("skillExplian", skillExplian);
        // The List object itself is put into the map, while every other value here is a String.
        map.put("skillPhontos", skillPhontos);

        new ModelImpl<>().request(context,
                ApiUtils.getApiService().addSkill(map),
                false, false,
                getView(),
                new RequestCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        if (getView() != null)
                            getView().showResult("requestAddSkill", response);
                    }

                    @Override
                    public void onError(ErrorHandler.ApiException e) {
                        if (getView() != null)
                            getView().showResult("requestAddSkill", null);
                    }
                }
        );
    }

    /**
     * fileType is an int and is autoboxed to Integer; the result is reported as
     * "requestUploadFileAuth".
     */
    @Override
    public void requestUploadFileAuth(int fileType) {
        Map<String, Object> map = new HashMap<>();
        map.put("fileType", fileType);

        new ModelImpl<>().request(context,
                ApiUtils.getApiService().getUploadFileAuth(map),
                false, false,
                getView(),
                new RequestCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        if (getView() != null)
                            getView().showResult("requestUploadFileAuth", response);
                    }

                    @Override
                    public void onError(ErrorHandler.ApiException e) {
                        if (getView() != null)
                            getView().showResult("requestUploadFileAuth", null);
                    }
                }
        );
    }

    /**
     * The int skillId is sent to delSkillById.
     */
    @Override
    public void requestDeleteSkill(int skillId) {
        Map<String, Object> map = new HashMap<>();

        // Stored as an Integer, whereas requestSkillDetail puts skillId in as a String, so this
        // key's type differs between the two calls.
        map.put("skillId", skillId);

        new ModelImpl<>().request(context,
                ApiUtils.getApiService().delSkillById(map),
                false, false,
                getView(),
                new RequestCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        // The tag is "requestDelSkillByID", which does not follow the method name;
                        // the view matches on this string.
                        if (getView() != null)
                            getView().showResult("requestDelSkillByID", response);
                    }

                    @Override
                    public void onError(ErrorHandler.ApiException e) {
                        if (getView() != null)
                            getView().showResult("requestDelSkillByID", null);
                    }
                }
        );
    }

    /**
     * Asks getFriends for one page of a user's friends and reports under "requestFriends".
     */
    @Override
    public void requestFriends(String userId, int page) {
        Map<String, Object> map = new HashMap<>();

        map.put("userId", userId);
        // page is sent as the caller gives it, with no range check; the presenter keeps no page
        // counter, so moving to the next page is up to the caller.
        map.put("page", page);

        new ModelImpl<>().request(context,
                ApiUtils.getApiService().getFriends(map),
                false, false,
                getView(),
                new RequestCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        if (getView() != null)
                            getView().showResult("requestFriends", response);
                    }

                    @Override
                    public void onError(ErrorHandler.ApiException e) {
                        if (getView() != null)
                            getView().showResult("requestFriends", null);
                    }
                }
        );
    }

    /**
     * isCollect is sent alongside userId and page to getCollects.
     */
    @Override
    public void requestCollects(String userId, int isCollect, int page) {
        Map<String, Object> map = new HashMap<>();

        map.put("userId", userId);
        // isCollect and page are ints and go in as Integer values, while userId stays a String.
        map.put("isCollect", isCollect);
        map.put("page", page);

        new ModelImpl<>().request(context,
                ApiUtils.getApiService().getCollects(map),
                false, false,
                getView(),
                new RequestCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        if (getView() != null)
                            getView().showResult("requestCollects", response);
                    }

                    @Override
                    public void onError(ErrorHandler.ApiException e) {
                        if (getView() != null)
                            getView().showResult("requestCollects", null);
                    }
                }
        );
    }

    /**
     * page selects a page of the orders of that type.
     */
    @Override
    public void requestOrderListByType(String goodsType, String orderMode, String userId, String language, String orderSubStatus, String orderStatus, int page) {

        // goodsType and orderMode are sent every time; the status keys below depend on orderMode.
        Map<String, Object> map = new HashMap<>();
        map.put("goodsType", goodsType);
        map.put("orderMode", orderMode);

        // which status filter is sent depends on the order mode
        if ("2".equals(orderMode) && !TextUtils.isEmpty(orderStatus)) {
            // Only added when orderMode is exactly "2" and orderStatus is neither null nor empty.
            // For any other orderMode, or an empty value, the key is left out entirely rather than sent
            // blank.
            map.put("orderStatus", orderStatus);
        }

        // Only when orderMode is exactly "1". The two status checks are exclusive on orderMode, so at
        // most one of orderStatus and orderSubStatus is ever sent; an orderMode other than "1" or "2" sends
        // neither.
        if ("1".equals(orderMode) && !TextUtils.isEmpty(orderSubStatus)) {
            // Example: orderMode "1", orderSubStatus "5", orderStatus "2" sends goodsType,
            // orderMode, orderSubStatus, userId, language and page; orderStatus is dropped even
            // though it is not empty.
            map.put("orderSubStatus", orderSubStatus);
        }
        // Added whatever the mode. A null orderMode gives false in both literal equals checks
        // without throwing, so the request still goes out with no status key.
        map.put("userId", userId);
        map.put("language", language);
        map.put("page", page);

        new ModelImpl<>().request(context,
                ApiUtils.getApiService().getOrderListByType(map),
                false, false,
                getView(),
                new RequestCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        // The tag is the same for every orderMode, so the tag alone does not tell
                        // the view which status filter was applied.
                        if (getView() != null)
                            getView().showResult("requestOrderListByType", response);
                    }

                    @Override
                    public void onError(ErrorHandler.ApiException e) {
                        if (getView() != null)
                            getView().showResult("requestOrderListByType", null);
                    }
                }
        );
    }

    /**
     * Sends orderMode, orderCode and language to getOrderDetailById.
     */
    @Override
    public void requestOrderDetail(String orderMode, String orderCode, String language) {
        Map<String, Object> map = new HashMap<>();

        map.put("orderMode", orderMode);
        map.put("orderCode", orderCode);
        map.put("language", language);

        new ModelImpl<>().request(context,
                ApiUtils.getApiService().getOrderDetailById(map),
                false, false,
                getView(),
                new RequestCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        if (getView() != null)
                            getView().showResult("requestOrderDetailByID", response);
                    }

                    @Override
                    public void onError(ErrorHandler.ApiException e) {
                        if (getView() != null)
                            getView().showResult("requestOrderDetailByID", null);
                    }
                }
        );
    }

    /**
     * Calls cancelOrderById.
     */
    @Override
    public void requestCancelOrder(String goodsType, String orderCode, String orderStatus, String userId) {
        Map<String, Object> map = new HashMap<>();
        map.put("goodsType", goodsType);
        map.put("orderCode", orderCode);
        map.put("orderStatus", orderStatus);
        map.put("userId", userId);

        // The first flag is true here, as it is for the Alipay, WeChat and balance order calls,
        // while the plain queries pass false; what the flag does is decided inside ModelImpl.
        new ModelImpl<>().request(context,
                ApiUtils.getApiService().cancelOrderById(map),
                true, false,
                getView(),
                new RequestCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        if (getView() != null)
                            getView().showResult("requestOrderCancelByID", response);
                    }

                    @Override
                    public void onError(ErrorHandler.ApiException e) {
                        if (getView() != null)
                            getView().showResult("requestOrderCancelByID", null);
                    }
                }
        );
    }

    /**
     * Sends the same four keys as requestCancelOrder, but to sellerUpdateOrderStatusById with the
     * first flag false, and reports under "requestOrderSellerUpdateStatusByID".
     */
    @Override
    public void requestSellerUpdateOrderStatus(String goodsType, String orderCode, String orderStatus, String userId) {
        Map<String, Object> map = new HashMap<>();
        map.put("goodsType", goodsType);
        map.put("orderCode", orderCode);
        map.put("orderStatus", orderStatus);
        map.put("userId", userId);

        new ModelImpl<>().request(context,
                ApiUtils.getApiService().sellerUpdateOrderStatusById(map),
                false, false,
                getView(),
                new RequestCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        if (getView() != null)
                            getView().showResult("requestOrderSellerUpdateStatusByID", response);
                    }

                    @Override
                    public void onError(ErrorHandler.ApiException e) {
                        if (getView() != null)
                            getView().showResult("requestOrderSellerUpdateStatusByID", null);
                    }
                }
        );
    }

    /**
     * orderStatus is sent to buyerUpdateOrderStatusById.
     */
    @Override
    public void requestBuyerUpdateOrderStatus(String orderCode, String orderStatus, String userId) {
        // Unlike the seller variant, no goodsType is sent; only orderCode, orderStatus and userId.
        Map<String, Object> map = new HashMap<>();
        map.put("orderCode", orderCode);
        map.put("orderStatus", orderStatus);
        map.put("userId", userId);

        new ModelImpl<>().request(context,
                ApiUtils.getApiService().buyerUpdateOrderStatusById(map),
                false, false,
                getView(),
                new RequestCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        if (getView() != null)
                            getView().showResult("requestOrderBuyerUpdateStatusByID", response);
                    }

                    @Override
                    public void onError(ErrorHandler.ApiException e) {
                        if (getView() != null)
                            getView().showResult("requestOrderBuyerUpdateStatusByID", null);
                    }
                }
        );
    }

    /**
     * Calls commentByOrderCode; the user who comments is sent as evaluationUserId.
     */
    @Override
    public void requestCommentOrder(String goodsType, String orderCode, String orderTotalScore, String evaluationUserId, String sellerUserId) {

        Map<String, Object> map = new HashMap<>();
        map.put("goodsType", goodsType);
        map.put("orderCode", orderCode);
        // The score is a String and is not checked or parsed here, so whatever text the caller
        // passes is sent.
        map.put("orderTotalScore", orderTotalScore);
        map.put("evaluationUserId", evaluationUserId);
        map.put("sellerUserId", sellerUserId);

        new ModelImpl<>().request(context,
                ApiUtils.getApiService().commentByOrderCode(map),
                false, false,
                getView(),
                new RequestCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        if (getView() != null)
                            getView().showResult("requestCommentByOrderCode", response);
                    }

                    @Override
                    public void onError(ErrorHandler.ApiException e) {
                        if (getView() != null)
                            getView().showResult("requestCommentByOrderCode", null);
                    }
                }
        );
    }

    /**
     * vipType is sent to getVipAndLightList.
     */
    @Override
    public void requestVipAndLightList(String vipType, String language) {
        Map<String, Object> map = new HashMap<>();

        map.put("vipType", vipType);
        map.put("language", language);

        new ModelImpl<>().request(context,
                ApiUtils.getApiService().getVipAndLightList(map),
                false, false,
                getView(),
                new RequestCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        // The tag is spelled "requestVIPAndLightList", with capitals the method
                        // name lacks; the view's string match is case-sensitive.
                        if (getView() != null)
                            getView().showResult("requestVIPAndLightList", response);
                    }

                    @Override
                    public void onError(ErrorHandler.ApiException e) {
                        if (getView() != null)
                            getView().showResult("requestVIPAndLightList", null);
                    }
                }
        );
    }

    /**
     * Reads getLightCount for one user and reports under "requestLightCount";
     * requestLightCountUpdate uses its own tag, so a view handling both can tell a read from an
     * update.
     */
    @Override
    public void requestLightCount(String userId) {
        Map<String, Object> map = new HashMap<>();

        map.put("userId", userId);

        new ModelImpl<>().request(context,
                ApiUtils.getApiService().getLightCount(map),
                false, false,
                getView(),
                new RequestCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        if (getView() != null)
                            getView().showResult("requestLightCount", response);
                    }

                    @Override
                    public void onError(ErrorHandler.ApiException e) {
                        if (getView() != null)
                            getView().showResult("requestLightCount", null);
                    }
                }
        );
    }

    /**
     * exposureStatus is sent to updateLightCount.
     */
    @Override
    public void requestLightCountUpdate(String userId, String exposureStatus) {
        Map<String, Object> map = new HashMap<>();

        map.put("userId", userId);
        // exposureStatus is a String and is sent without any check of its value.
        map.put("exposureStatus", exposureStatus);

        new ModelImpl<>().request(context,
                ApiUtils.getApiService().updateLightCount(map),
                false, false,
                getView(),
                new RequestCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        if (getView() != null)
                            getView().showResult("requestLightCountUpdate", response);
                    }

                    @Override
                    public void onError(ErrorHandler.ApiException e) {
                        if (getView() != null)
                            getView().showResult("requestLightCountUpdate", null);
                    }
                }
        );
    }

    /**
     * userId is sent to getWalletBalance.
     */
    @Override
    public void requestWalletBalance(String userId) {
        Map<String, Object> map = new HashMap<>();

        map.put("userId", userId);

        new ModelImpl<>().request(context,
                ApiUtils.getApiService().getWalletBalance(map),
                false, false,
                getView(),
                new RequestCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        if (getView() != null)
                            getView().showResult("requestWalletBalance", response);
                    }

                    @Override
                    public void onError(ErrorHandler.ApiException e) {
                        if (getView() != null)
                            getView().showResult("requestWalletBalance", null);
                    }
                }
        );
    }

    /**
     * Sends a withdrawal to withdrawWalletMoney and reports under "requestWalletMoney". The
     * arguments are renamed on the way in: id to userId, type to accountType, fullname to
     * cashAccountName, account to cashAccountNum, actual to cashAmount, sum to cashActualSum and
     * service to cashServiceCharge, so callers must pass them in that order.
     */
    @Override
    public void requestWithdraw(String id, String type, String fullname, String account, String actual, String sum, String service) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", id);
        map.put("accountType", type);
        map.put("cashAccountName", fullname);
        map.put("cashAccountNum", account);
        // The three amounts are Strings and are not checked against each other here; whatever the
        // caller computed is sent as is.
        map.put("cashAmount", actual);
        map.put("cashActualSum",sum);
        map.put("cashServiceCharge",service);

        new ModelImpl<>().request(context,
                ApiUtils.getApiService().withdrawWalletMoney(map),
                false, false,
                getView(),
                new RequestCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        if (getView() != null)
                            getView().showResult("requestWalletMoney", response);
                    }

                    @Override
                    public void onError(ErrorHandler.ApiException e) {
                        if (getView() != null)
                            getView().showResult("requestWalletMoney", null);
                    }
                }
        );
    }

    /**
     * Sends the six order fields to createVipOrder under their own names and reports under
     * "requestCreateVipOrder"; orderCode comes from the caller, not from this method, and the
     * first flag stays false, unlike the payment order calls.
     */
    @Override
    public void requestCreateVipOrder(String goodsType, String buyCount, String goodsId, String orderSum, String buyerId, String orderCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("goodsType", goodsType);
        map.put("buyCount", buyCount);
        map.put("goodsId", goodsId);
        map.put("orderSum", orderSum);
        map.put("buyerId", buyerId);
        map.put("orderCode", orderCode);

        new ModelImpl<>().request(context,
                ApiUtils.getApiService().createVipOrder(map),
                false, false,
                getView(),
                new RequestCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        if (getView() != null)
                            getView().showResult("requestCreateVipOrder", response);
                    }

                    @Override
                    public void onError(ErrorHandler.ApiException e) {
                        if (getView() != null)
                            getView().showResult("requestCreateVipOrder", null);
                    }
                }
        );
    }

    /**
     * Posts to createAlipayOrder and reports under "requestOrderForAliPay". Arguments are renamed:
     * code to orderCode, orderId to channelId, price to amount, name to subject and text to body.
     */
    @Override
    public void requestRefundOrder(String code, String orderId, String price, String name, String text, String token) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderCode", code);
        map.put("channelId", orderId);
        map.put("amount", price);
        map.put("subject", name);
        map.put("body", text);
        // TextUtils.isEmpty is true for both null and "", so either one leaves param2 out of the
        // map entirely.
        if (!TextUtils.isEmpty(token)) {
            map.put("param2", token);
        }

        // The first flag is true, as with the other payment and cancel calls.
        new ModelImpl<>().request(context,
                ApiUtils.getApiService().createAlipayOrder(map),
                true, false,
                getView(),
                new RequestCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        if (getView() != null)
                            getView().showResult("requestOrderForAliPay", response);
                    }

                    @Override
                    public void onError(ErrorHandler.ApiException e) {
                        if (getView() != null)
                            getView().showResult("requestOrderForAliPay", null);
                    }
                }
        );
    }

    /**
     * Builds the same map as requestRefundOrder, optional param2 included, but posts to
     * createWechatOrder and reports under "requestOrderForWechat"; the two maps are built
     * separately, so a key change in one does not reach the other.
     */
    @Override
    public void requestShareRecord(String code, String orderId, String price, String name, String text, String token) {
        Map<String, Object> map = new HashMap<>();

        map.put("orderCode", code);
        map.put("channelId", orderId);
        map.put("amount", price);
        map.put("subject", name);
        map.put("body", text);
        if (!TextUtils.isEmpty(token)) {
            map.put("param2", token);
        }

        new ModelImpl<>().request(context,
                ApiUtils.getApiService().createWechatOrder(map),
                true, false,
                getView(),
                new RequestCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        if (getView() != null)
                            getView().showResult("requestOrderForWechat", response);
                    }

                    @Override
                    public void onError(ErrorHandler.ApiException e) {
                        if (getView() != null)
                            getView().showResult("requestOrderForWechat", null);
                    }
                }
        );
    }

    /**
     * userIds is sent as one string; any joining of several ids is left to the caller.
     */
    @Override
    public void requestUserInfosByIds(String userIds) {
        Map<String, Object> map = new HashMap<>();

        map.put("userIds", userIds);

        new ModelImpl<>().request(context,
                ApiUtils.getApiService().getUserInfosByIds(map),
                false, false,
                getView(),
                new RequestCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        // The tag ends in "IDs", unlike "requestUserDetailByID", so the two user
                        // lookups arrive under different strings.
                        if (getView() != null)
                            getView().showResult("requestUserInfosByIDs", response);
                    }

                    @Override
                    public void onError(ErrorHandler.ApiException e) {
                        if (getView() != null)
                            getView().showResult("requestUserInfosByIDs", null);
                    }
                }
        );
    }

    /**
     * Takes no arguments and sends an empty map to getCashWithdrawalRule, reporting under
     * "requestCashWithdrawalRule".
     */
    @Override
    public void requestCashWithdrawalRule() {
        HashMap<String, Object> map = new HashMap<>();

        new ModelImpl<>().request(context,
                ApiUtils.getApiService().getCashWithdrawalRule(map),
                false, false,
                getView(),
                new RequestCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        if (getView() != null)
                            getView().showResult("requestCashWithdrawalRule", response);
                    }

                    @Override
                    public void onError(ErrorHandler.ApiException e) {
                        if (getView() != null)
                            getView().showResult("requestCashWithdrawalRule", null);
                    }
                }
        );
    }

    /**
     * Posts to createBalanceOrder and reports under "requestPayWithBalance". Two arguments go
     * under other keys: goodsType is sent as goodsServiceTime and orderTime as remark; the other
     * six keep their own names.
     */
    @Override
    public void requestSaveProfileDetails(String goodsType, String buyCount, String goodsId, String orderSum, String buyerId, String sellerId, String orderCode, String orderTime) {
        Map<String, Object> map = new HashMap<>();
        map.put("goodsServiceTime", goodsType);
        map.put("buyCount", buyCount);
        map.put("goodsId", goodsId);
        map.put("orderSum", orderSum);
        map.put("buyerId", buyerId);
        map.put("sellerId", sellerId);
        map.put("orderCode", orderCode);
        map.put("remark", orderTime);

        // The first flag is true here, matching the Alipay and WeChat order calls.
        new ModelImpl<>().request(context,
                ApiUtils.getApiService().createBalanceOrder(map),
                true, false,
                getView(),
                new RequestCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        if (getView() != null)
                            getView().showResult("requestPayWithBalance", response);
                    }

                    @Override
                    public void onError(ErrorHandler.ApiException e) {
                        if (getView() != null)
                            getView().showResult("requestPayWithBalance", null);
                    }
                }
        );
    }

    /**
     * The only call with no map: the List goes straight to getChatInfo, so its order and contents
     * are whatever the caller built, and the result is reported under "requestChatInfo".
     */
    @Override
    public void requestChatInfo(List<String> params) {
        new ModelImpl<>().request(context,
                ApiUtils.getApiService().getChatInfo(params),
                false, false,
                getView(),
                new RequestCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        if (getView() != null)
                            getView().showResult("requestChatInfo", response);
                    }

                    @Override
                    public void onError(ErrorHandler.ApiException e) {
                        if (getView() != null)
                            getView().showResult("requestChatInfo", null);
                    }
                }
        );
    }
}
