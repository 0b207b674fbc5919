/*
 * Declares the contract between the login screens and their presenter. The view side gets every
 * result through one callback, and the presenter side has one void request method per server
 * operation. Because all results share onRequestResult, a view branches on the type string to
 * learn which request finished. As LoginPresenter delivers results, a null object means that
 * request failed.
 */
package com.selvatro.sample.ui.login.presenter;

import com.selvatro.sample.base.BasePresenter;
import com.selvatro.sample.base.BaseView;
import com.selvatro.sample.ui.login.beans.FavoriteBean;

import java.util.List;

public interface LoginContract {

    interface View2 extends BaseView {
        /**
         * t is typed Object, so each receiver casts it according to type. Nothing here ties a type
         * string to a result class.
         */
        void onRequestResult(String type, Object t);
    }

    /**
     * Binds BasePresenter to View2, so implementations reach the screen through getView() and
     * report back only through onRequestResult.
     */
    abstract class Presenter extends BasePresenter<View2> {
        public abstract void requestLoginBanner();

        public abstract void requestCodeByPhone(String phone, String type);

        public abstract void requestLoginByCode(String phone, String code, String language);

        public abstract void requestLoginByThird(String language, String wechartOpenID, String wechartUnionID);

        public abstract void requestLoginByEmail(String language, String email);

        /**
         * Takes 27 arguments in a fixed order, almost all of them String. Callers must match
         * positions exactly, because swapping two String arguments still compiles.
         */
        public abstract void requestUpdateUserInfoSampleNew(String nickName, String remark, String gender,
                                                            String friendsGender, String birthday, String age,
                                                            String education, String userJob, String isSmokerorDrinker,
                                                            String city, String headPhoto, List<String> userDetailPhotoes,
                                                            List<FavoriteBean> userBaseDatas, String height, String bornCity,
                                                            String salary, String wedHistory,
                                                            String hasChild, String expectWedTime, String cpAge,
                                                            String cpHeight, String cpSalary, String cpEducation,
                                                            String cpCity, String cpWedHistory, String cpChild, String isDeleteAllPic);

        /**
         * This is the only request that takes an int rather than strings or lists.
         */
        public abstract void requestUploadFileAuth(int type);

        public abstract void requestExperiences(String type, String language);

        public abstract void requestUserDetailByID(String userId, String language, String token);

        public abstract void requestOcrCheck(String headImgUrl);

        public abstract void requestSignPay(String userID, String language);

        public abstract void requestCreateVipOrder(String goodsType, String buyCount, String goodsId, String orderSum, String buyerId, String orderCode);

        /**
         * The two payment-order methods below share one parameter list, so a caller switches
         * channel by switching methods with the same arguments.
         */
        public abstract void requestOrderForAliPay(String orderCode, String channelId, String amount, String subject, String body, String param2);

        public abstract void requestOrderForWechat(String orderCode, String channelId, String amount, String subject, String body, String param2);

        public abstract void requestSaveJpush(String userId, String registrationId);
    }
}
