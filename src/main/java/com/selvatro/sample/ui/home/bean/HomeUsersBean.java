/*
 * Holds one page of nearby users as parsed from the server's answer. data wraps the number of
 * pages and this page's list of users. All fields are read through getters only.
 */
package com.selvatro.sample.ui.home.bean;

import com.selvatro.sample.base.BaseBean;

import java.util.List;

/**
 * One page of the users near the signed-in one, with the number of pages.
 */
public class HomeUsersBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * totalPage is the number of pages in all, not the current page the way DiscoverBean's
         * currPage is.
         */
        private int totalPage;
        private List<ListBean> list;

        public int getTotalPage() {
            return totalPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * A user: distance in km, gender "1" for a man, isVip "1" for a VIP.
         */
        public static class ListBean {
            /**
             * A boxed Long, so it stays null when the answer lacks it, unlike distance, which
             * falls back to 0.
             */
            private Long userId;
            private double distance;
            private String headPhoto;
            private String nickName;
            /**
             * gender and isVip are strings compared with "1", not booleans.
             */
            private String gender;
            private String age;
            private String isVip;

            public Long getUserId() {
                return userId;
            }

            public double getDistance() {
                return distance;
            }

            public String getHeadPhoto() {
                return headPhoto;
            }

            public String getNickName() {
                return nickName;
            }

            public String getGender() {
                return gender;
            }

            public String getAge() {
                return age;
            }

            public String getIsVip() {
                return isVip;
            }
        }
    }
}
