package com.selvatro.sample.ui.login.beans;

import com.selvatro.sample.base.BaseBean;

/**
 * Answer of getUploadFileAuth: where uploaded files are served (baseDomain + hash), the bucket and
 * the upload token.
 */
public class UploadFileTokenBean extends BaseBean {
    private DataBean data;

    /**
     * There is no setter, so data stays null unless the answer fills it; check it before reading
     * the token.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String baseDomain;
        private String bucketName;
        private String token;

        public String getBaseDomain() {
            return baseDomain;
        }

        public String getBucketName() {
            return bucketName;
        }

        public String getToken() {
            return token;
        }
    }
}
