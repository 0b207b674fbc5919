package com.selvatro.sample.ui.discover.beans;

import com.selvatro.sample.base.BaseBean;

/**
 * The answer to a like: the likes left (count) for a non-VIP, and whether it made a match with
 * the liked user, whose avatar, id, name and distance (km) come with it.
 */
public class LikeBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Only meaningful for a non-VIP.
         */
        private int count;
        private String isVip;
        /**
         * A text flag, so compare it as a string. matchAgain, by contrast, is a real boolean.
         */
        private String isMatch;
        private boolean matchAgain;
        private String headPhoto;
        /**
         * Boxed and may be null.
         */
        private Long userId;
        private String nickName;
        /**
         * Raw kilometres. LikeActivity shows CHAT_DISTANCE exactly as given, so format it before
         * passing it on.
         */
        private double distance;

        public int getCount() {
            return count;
        }

        public String getIsVip() {
            return isVip;
        }

        public String getIsMatch() {
            return isMatch;
        }

        public boolean isMatchAgain() {
            return matchAgain;
        }

        public String getHeadPhoto() {
            return headPhoto;
        }

        public Long getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public double getDistance() {
            return distance;
        }
    }
}
