/*
 * Holds the reply for the purchase options screen: a BaseBean subclass whose data carries two
 * separate lists, commons (id, description, photo) and vipInfos (name, duration, prices, status,
 * type, count, creation time, id). Only plain getters and setters are present, so nothing is
 * validated or defaulted, and every field stays null until it is set. The activity checks getCode,
 * which is inherited from BaseBean, and then reads getData().getVipInfos() to fill its
 * three-column grid. When it creates an order, it sends the chosen item's id and vipSalePrice.
 */
package com.selvatro.sample.ui.my.beans;

import com.selvatro.sample.base.BaseBean;

import java.util.List;

/**
 * Description: 充值金额的bean类
 */
public class VipAndLightBean extends BaseBean{

    /**
     * Null until setData is called. The activity checks it for null before it reads the vipInfos
     * list.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Payload with two independent lists. Neither list is created here, so an instance filled by
     * nothing returns null from both getters.
     */
    public static class DataBean {
        private List<CommonsBean> commons;
        private List<VipInfosBean> vipInfos;

        public List<CommonsBean> getCommons() {
            return commons;
        }

        public void setCommons(List<CommonsBean> commons) {
            this.commons = commons;
        }

        public List<VipInfosBean> getVipInfos() {
            return vipInfos;
        }

        public void setVipInfos(List<VipInfosBean> vipInfos) {
            this.vipInfos = vipInfos;
        }

        /**
         * One entry of the commons list: an Integer id plus description and photo strings, with no
         * logic beyond the accessors.
         */
        public static class CommonsBean {
            private Integer id;
            private String vipDescribe;
            private String vipShowPhoto;

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public String getVipDescribe() {
                return vipDescribe;
            }

            public void setVipDescribe(String vipDescribe) {
                this.vipDescribe = vipDescribe;
            }

            public String getVipShowPhoto() {
                return vipShowPhoto;
            }

            public void setVipShowPhoto(String vipShowPhoto) {
                this.vipShowPhoto = vipShowPhoto;
            }
        }

        /**
         * One option shown as a cell in the activity's grid. Prices are boxed Double and id is
         * boxed Integer, so each can be null when the reply leaves it out.
         */
        public static class VipInfosBean {
            private String vipDuration;
            /**
             * The activity passes this value twice, as two consecutive arguments, when it asks for
             * payment parameters after an order is created.
             */
            private String vipName;
            private Double vipPrice;
            /**
             * The order amount sent by the activity comes from this field, not from vipPrice. It
             * is turned into text by string concatenation, so 12.0 is sent as "12.0".
             */
            private Double vipSalePrice;
            private String vipStatus;
            private String vipType;
            private String vipCount;
            private String createTime;
            /**
             * Sent as text when an order is created, so id 7 becomes "7".
             */
            private Integer id;

            public String getVipCount() {
                return vipCount;
            }

            public void setVipCount(String vipCount) {
                this.vipCount = vipCount;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public String getVipDuration() {
                return vipDuration;
            }

            public void setVipDuration(String vipDuration) {
                this.vipDuration = vipDuration;
            }

            public String getVipName() {
                return vipName;
            }

            public void setVipName(String vipName) {
                this.vipName = vipName;
            }

            public Double getVipPrice() {
                return vipPrice;
            }

            public void setVipPrice(Double vipPrice) {
                this.vipPrice = vipPrice;
            }

            public Double getVipSalePrice() {
                return vipSalePrice;
            }

            public void setVipSalePrice(Double vipSalePrice) {
                this.vipSalePrice = vipSalePrice;
            }

            public String getVipStatus() {
                return vipStatus;
            }

            public void setVipStatus(String vipStatus) {
                this.vipStatus = vipStatus;
            }

            public String getVipType() {
                return vipType;
            }

            public void setVipType(String vipType) {
                this.vipType = vipType;
            }
        }
    }
}
