package com.selvatro.sample.ui.my.beans;

import com.selvatro.sample.base.BaseBean;

/**
 * The user's lights: how many are left, and the exposure running ("1") or not ("0") with its
 * start and end ("yyyy-MM-dd HH:mm:ss").
 */
public class LightCountBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int exposureCount;
        /**
         * DateUtils2.getDiffTime(endTime, startTime) gives the exposure's length in milliseconds.
         */
        private String startTime;
        private String endTime;
        /**
         * Text, "1" or "0", so compare it with equals.
         */
        private String exposureStatus;

        public int getExposureCount() {
            return exposureCount;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getExposureStatus() {
            return exposureStatus;
        }
    }
}
