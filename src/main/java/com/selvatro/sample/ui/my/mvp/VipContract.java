package com.selvatro.sample.ui.my.mvp;

import com.selvatro.sample.base.BasePresenter;
import com.selvatro.sample.base.BaseView;

import java.util.List;

/**
 * Contract pairing the VIP presenter with its view; implementations report through showResult
 * keyed by request name.
 */
public interface VipContract {
    abstract class VipPresenter extends BasePresenter<VipView> {
        /**
         * The meaning of type is decided by the implementation and the server, not by this
         * contract.
         */
        public abstract void requestVipInfo(int type);

        public abstract void requestUserInfo(String userId);

        public abstract void requestOrderList(String userId, int status);

        /**
         * pageNum selects a page of orders with the given status, unlike requestOrderList which
         * takes no page.
         */
        public abstract void requestOrderPage(String userId, int status, int pageNum);

        public abstract void requestAddress(String userId, String lightVideoId);

        public abstract void requestAddAddress(String userId, String detailAddress, String address);

        public abstract void requestUpdateAddress(String userId, String detailAddress, String address, String address1);

        public abstract void requestCreateOrder(String goodsId, String orderType, String addressId, String couponVoucherUuids, String payType);

        public abstract void requestUploadImages(String address, String address1, String detailAddress, String address2, String address3, List<String> address4);

        public abstract void requestCreateVipOrder(String orderId, String content, String type, String datas, String images, String userId);

        public abstract void requestUpdateProfile(String nickname, String gender, String birthday, String hometownCity, String hometownProvince, String headUrl, String time);

        public abstract void requestSaveProfileDetails(String userId, String name, String gender, String birthDate, String address, String photo, String createDate, String interestLabels);

        /**
         * page selects a page of the listed orders.
         */
        public abstract void requestSubmitRating(String assumeUserId, String servInd, String attr, String speed, String evaluation, String images, int page);

        public abstract void requestUploadFiles(List<String> paths);

        public abstract void requestDeleteItem(int groupPosition);

        public abstract void requestLightCount(String id);

        public abstract void requestLightCountUpdate(String type, String id);

        public abstract void requestReplyComment(String lightVideoId, String content, String replyCommentId);

        public abstract void requestPayOrder(String uuId, String model, String addressId, String goodsId);

        public abstract void requestRefundOrder(String orderId, String content, String refundType, String images, String contact, String orderNumber);

        public abstract void requestRefreshData();

        public abstract void requestCheckStatus(String orderId);

        public abstract void requestCollectItem(String goodsId, String serialNumber, String lightVideoId);

        public abstract void requestFollowUser(String goodsId, String userId, String followUserId, String phone);

        public abstract void requestShareRecord(String goodsType, String userId, String assumeUserName, String orderId, String type, String content);

        public abstract void requestDetail(String goodsId);
    }

    /**
     * Views receive every VIP result through this one method, so callers must branch on the
     * callback name.
     */
    interface VipView extends BaseView {
        /**
         * callback names the request that produced o; the implementations shown pass null for o on
         * error.
         */
        void showResult(String callback, Object o);
    }
}
