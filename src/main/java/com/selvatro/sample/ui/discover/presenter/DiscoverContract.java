package com.selvatro.sample.ui.discover.presenter;

import com.selvatro.sample.base.BasePresenter;
import com.selvatro.sample.base.BaseView;

/**
 * Contract between the discover tab and its presenter; every result comes back through one
 * callback, with null when the request failed.
 */
public interface DiscoverContract {

    interface View2 extends BaseView {
        /**
         * key names the request, e.g. "requestFavoriteByID1" for a like. A null result means
         * failure, so check for null before casting.
         */
        void onRequestResult(String key, Object result);
    }

    abstract class Presenter extends BasePresenter<View2> {

        /**
         * page is sent as given; the page size is not a parameter.
         */
        public abstract void requestDiscoverUsersByFilter(String userId, String longitude, String latitude, String startDistance,
                                                          String distance, String expectGender, String expectAgeStart,
                                                          String expectAgeEnd, String expectHobby, int page);

        /**
         * Status "1" likes, "0" dislikes; the result key ends in the status.
         */
        public abstract void requestFavoriteByID(String userId, String status, String favoriteUserId);
    }
}
