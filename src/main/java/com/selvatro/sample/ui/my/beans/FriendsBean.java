/*
 * Models one paged answer: data holds the page count and the entries of that page, whose fields
 * are read-only and carry no parsing of their own, so gender, age and the VIP flag arrive as raw
 * strings.
 */
package com.selvatro.sample.ui.my.beans;

import com.selvatro.sample.base.BaseBean;

import java.util.List;

/**
 * One page of the user's friends or collected users, and how many pages there are.
 */
public class FriendsBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The page count of the whole result, for telling whether more pages remain to load.
         */
        private int totalPage;
        private List<ListBean> list;

        public int getTotalPage() {
            return totalPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * Boxed, so it may be null when the answer lacks an id; unboxing a null value throws.
             */
            private Long userId;
            private String headPhoto;
            private String nickName;
            private String city;
            private String gender;
            private String age;
            private String isVip;

            public Long getUserId() {
                return userId;
            }

            public String getHeadPhoto() {
                return headPhoto;
            }

            public String getNickName() {
                return nickName;
            }

            public String getCity() {
                return city;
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
