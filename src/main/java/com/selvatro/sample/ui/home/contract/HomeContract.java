/*
 * Declares the home screen's view and presenter pair. The view receives every outcome through one
 * showResult method keyed by an action string, and the presenter exposes one method per server
 * request, covering location, interests, nearby users, user and skill details, payment orders,
 * wallet balance, favorites, chat checks, device info, app updates and push registration.
 */
package com.selvatro.sample.ui.home.contract;

import com.selvatro.sample.base.BasePresenter;
import com.selvatro.sample.base.BaseView;

import java.util.List;

public interface HomeContract {

    /**
     * data is the server response on success and null when a request fails, so implementations
     * must handle null under each action key.
     */
    interface View2 extends BaseView {
        void showResult(String action, Object data);
    }

    abstract class Presenter extends BasePresenter<View2> {

        public abstract void saveUserLocation(String province, String city, String area,
                                              String latitude, String longitude, String locationInfo, String userId, String status, String locationStatus);


        public abstract void updateUserGoals(List<Integer> goalLabels);

        public abstract void loadGoalInfos(String language);

        public abstract void loadFilterInterests(String language);

        /**
         * Every filter is passed as a string; an expectGender of "-1" leaves the gender filter out
         * of the request.
         */
        public abstract void loadHomeUsers(String userId, String longitude, String latitude, String startDistance, String distance,
                                           String expectGender, String expectAgeStart, String expectAgeEnd, String expectHobby, String page);

        public abstract void loadUserDetail(String userId, String language, String token);

        public abstract void loadSkillDetail(String userId, String skillId, String functionId, String language);

        public abstract void createAlipayOrder(String orderCode, String channelId, String amount, String subject, String body);

        public abstract void createWechatOrder(String orderCode, String channelId, String amount, String subject, String body);

        public abstract void loadWalletBalance(String userId);

        public abstract void createBalanceOrder(String goodsServiceTime, String buyCount, String goodsId, String orderSum, String buyerId, String sellerId,
                                                String orderCode, String remark);

        /**
         * The action key reported back is "requestFavoriteByID" followed by status, so callers
         * listen for the combined string.
         */
        public abstract void favoriteUser(String userId, String status, String targetId);

        public abstract void checkChat(String userId, String targetId);

        public abstract void cancelOrder(String goodsType, String orderCode, String orderStatus, String userId);

        public abstract void saveMobileInfo(String language, String mobileSysType, String userId, String mobileModel, String mobileSysVersion, String mobileUniqueCode, String mobileRatio);

        public abstract void checkAppUpdate();

        public abstract void loadXmppInfo();

        public abstract void saveJpush(String userId, String registrationId);

        public abstract void collectUser(String userId, String collectUserId, String isCollect);
    }

}
