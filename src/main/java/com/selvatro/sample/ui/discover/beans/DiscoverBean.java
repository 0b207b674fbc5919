package com.selvatro.sample.ui.discover.beans;

import com.selvatro.sample.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of users to discover, with the page number the server gave.
 */
public class DiscoverBean extends BaseBean {
    /**
     * May be null; check it before reading the page or the list.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int currPage;
        private List<ListBean> list;

        public int getCurrPage() {
            return currPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * A card's user: distance in km, gender "1" for a man, favoriteStatus the signed-in user's
         * like ("1") or dislike ("0"), empty when neither.
         */
        public static class ListBean implements Serializable {
            /**
             * Boxed, so it can be null, and unboxing a missing id throws.
             */
            private Long userId;
            private String nickName;
            private String headPhoto;
            /**
             * Raw kilometres; the card formats it with NumberFormatter before showing it.
             */
            private double distance;
            private String age;
            private String gender;
            /**
             * Test it with "1".equals(...) or "0".equals(...), so an empty or null status counts
             * as neither.
             */
            private String favoriteStatus;

            public Long getUserId() {
                return userId;
            }

            public String getNickName() {
                return nickName;
            }

            public String getHeadPhoto() {
                return headPhoto;
            }

            public double getDistance() {
                return distance;
            }

            public String getAge() {
                return age;
            }

            public String getGender() {
                return gender;
            }

            public String getFavoriteStatus() {
                return favoriteStatus;
            }
        }
    }
}
