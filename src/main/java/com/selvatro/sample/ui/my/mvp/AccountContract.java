/*
 * Pairs an abstract account presenter with its view: the presenter declares requests for light
 * counts, phone codes, phone binding, location saving and logout, and the view receives every
 * result through one callback.
 */
package com.selvatro.sample.ui.my.mvp;

import com.selvatro.sample.base.BasePresenter;
import com.selvatro.sample.base.BaseView;

public interface AccountContract {
    abstract class AccountPresenter extends BasePresenter<AccountView> {

        public abstract void requestLightCount(String userId);


        public abstract void requestCodeByPhone(String mobile, String opType);

        public abstract void requestSaveUserLocateInfo(String province, String city, String area, String latitude, String longitude, String locationInfo, String userId, String status);

        public abstract void requestBindPhone(String phone, String code);

        public abstract void requestLogout();

        public abstract void requestLightCountUpdate(String userId, String exposureStatus);
    }

    interface AccountView extends BaseView {
        /**
         * In AccountPresenterImpl, callback is the name of the request method that produced o, and
         * o is null when that request failed.
         */
        void showResult(String callback, Object o);
    }
}
