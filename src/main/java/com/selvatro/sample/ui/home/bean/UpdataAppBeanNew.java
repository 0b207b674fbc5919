package com.selvatro.sample.ui.home.bean;

import com.selvatro.sample.base.BaseBean;

/**
 * The newest app version: its code, where to download it, what is new, and versionStatus 1 when
 * the update is forced.
 */
public class UpdataAppBeanNew extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Integer version code, not the version name.
         */
        private int versionCode;
        private String downloadUrl;
        private String versionInfo;
        /**
         * 1 means forced; pass versionStatus == 1 as UpdataDialog's force.
         */
        private int versionStatus;

        public int getVersionCode() {
            return versionCode;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getVersionInfo() {
            return versionInfo;
        }

        public int getVersionStatus() {
            return versionStatus;
        }
    }
}
