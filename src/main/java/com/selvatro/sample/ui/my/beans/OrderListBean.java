/*
 * Describes one page of orders as nested read-only types. The reply's data holds the list, and
 * each ListBean is one order. An order has a seller and a buyer of the same UserBean shape, plus a
 * UserSkillBean that carries only the unit length. OrderDetailBean reuses ListBean for a single
 * order, so a field added here shows up in both replies. Statuses and the quantity arrive as text
 * and are compared as text by the screens.
 */
package com.selvatro.sample.ui.my.beans;

import com.selvatro.sample.base.BaseBean;

import java.util.List;

/**
 * One page of the user's skill orders, as buyer or as seller.
 */
public class OrderListBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the reply carries no list.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One order: the skill booked, when and how often, the sum, and its state for the buyer
         * (orderStatus "0"-"8") and for the seller (orderSubStatus "0"-"5").
         */
        public static class ListBean {
            private String orderCode;
            /**
             * Kept as the seller's id in text form; OrderListActivity passes it along with a
             * rating.
             */
            private String sellerId;
            /**
             * Seller and buyer share UserBean, which holds only a head photo and a nickname.
             */
            private UserBean seller;
            private UserBean buyer;
            private String skillName;
            private UserSkillBean userSkill;
            private String goodsServiceTime;
            /**
             * The quantity, kept as text rather than a number.
             */
            private String buyCount;
            /**
             * Compared as strings by the screens. For example, orderStatus "3" lets the buyer
             * complete the order, and orderSubStatus "0" lets the seller accept or refuse it.
             */
            private String orderStatus;
            private String orderSubStatus;
            /**
             * A primitive double, so a missing sum reads as 0.0 rather than null.
             */
            private double orderSum;

            public String getOrderCode() {
                return orderCode;
            }

            public String getSellerId() {
                return sellerId;
            }

            public UserBean getSeller() {
                return seller;
            }

            public UserBean getBuyer() {
                return buyer;
            }

            public String getSkillName() {
                return skillName;
            }

            public UserSkillBean getUserSkill() {
                return userSkill;
            }

            public String getGoodsServiceTime() {
                return goodsServiceTime;
            }

            public String getBuyCount() {
                return buyCount;
            }

            public String getOrderStatus() {
                return orderStatus;
            }

            public String getOrderSubStatus() {
                return orderSubStatus;
            }

            public double getOrderSum() {
                return orderSum;
            }

            public static class UserBean {
                private String headPhoto;
                private String nickName;

                public String getHeadPhoto() {
                    return headPhoto;
                }

                public String getNickName() {
                    return nickName;
                }
            }

            /** The skill as the seller offers it; skillPriceTime is the hours one unit lasts. */
            public static class UserSkillBean {
                private String skillPriceTime;

                public String getSkillPriceTime() {
                    return skillPriceTime;
                }
            }
        }
    }
}
