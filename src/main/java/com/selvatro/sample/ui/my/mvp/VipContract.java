/*
 * Declares the presenter and view pair for the VIP, skill and order screens. The presenter lists
 * requests for skills, friends, collections, VIP and light plans, orders, refunds, withdrawals,
 * wallet balance, profiles, chat info and sharing. The view receives every result through one
 * showResult callback keyed by a string, so it must dispatch on that key. requestLightCount and
 * requestLightCountUpdate repeat the same signatures found in AccountContract.
 */
package com.selvatro.sample.ui.my.mvp;

import com.selvatro.sample.base.BasePresenter;
import com.selvatro.sample.base.BaseView;

import java.util.List;

public interface VipContract {
    /**
     * A concrete presenter must implement every request declared here before it can be
     * instantiated.
     */
    abstract class VipPresenter extends BasePresenter<VipView> {
        public abstract void requestUploadFileAuth(int fileType);

        public abstract void requestSkills(String language);

        public abstract void requestFriends(String userId, int page);

        public abstract void requestCollects(String userId, int isCollect, int page);

        public abstract void requestVipAndLightList(String vipType, String language);

        public abstract void requestOrderDetail(String orderMode, String orderCode, String language);

        public abstract void requestSkillDetail(String userId, String skillId, String id, String language);

        public abstract void requestCommentOrder(String goodsType, String orderCode, String orderTotalScore, String evaluationUserId, String sellerUserId);

        /**
         * Unlike the other arguments, the skill photos come as a list of strings; the parameter
         * names are used as they stand.
         */
        public abstract void requestAddSkill(String skillPrice, String skillId, String skillPriceTime, String skillLevel, String skillExplian, List<String> skillPhontos);

        public abstract void requestCreateVipOrder(String orderId, String content, String type, String datas, String images, String userId);

        public abstract void requestWithdraw(String id, String type, String fullname, String account, String actual, String sum, String service);

        public abstract void requestSaveProfileDetails(String userId, String name, String gender, String birthDate, String address, String photo, String createDate, String interestLabels);

        /**
         * page selects a page of the listed orders.
         */
        public abstract void requestOrderListByType(String goodsType, String orderMode, String userId, String language, String orderSubStatus, String orderStatus, int page);

        /**
         * The parameters come as an unnamed list of strings, so their order alone ties each value
         * to its meaning.
         */
        public abstract void requestChatInfo(List<String> params);

        /**
         * Here skillId is an int, while requestSkillDetail takes its skillId as a String.
         */
        public abstract void requestDeleteSkill(int skillId);

        public abstract void requestLightCount(String userId);

        public abstract void requestLightCountUpdate(String userId, String exposureStatus);

        public abstract void requestBuyerUpdateOrderStatus(String orderCode, String orderStatus, String userId);

        public abstract void requestCancelOrder(String goodsType, String orderCode, String orderStatus, String userId);

        public abstract void requestRefundOrder(String orderId, String content, String refundType, String images, String contact, String orderNumber);

        public abstract void requestCashWithdrawalRule();

        public abstract void requestWalletBalance(String userId);

        public abstract void requestUserDetailById(String userId, String language, String token);

        public abstract void requestSellerUpdateOrderStatus(String goodsType, String orderCode, String orderStatus, String userId);

        public abstract void requestShareRecord(String goodsType, String userId, String assumeUserName, String orderId, String type, String content);

        public abstract void requestUserInfosByIds(String userIds);
    }

    interface VipView extends BaseView {
        /**
         * Same shape as AccountView: callback identifies the request, and o carries its result.
         */
        void showResult(String callback, Object o);
    }
}
