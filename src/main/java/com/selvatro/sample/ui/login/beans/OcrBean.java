package com.selvatro.sample.ui.login.beans;

import com.selvatro.sample.base.BaseBean;

/**
 * Answer of ocrCheck: status 1 when the photo passed the check.
 */
public class OcrBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Any value but 1, including 0 when the field is absent, means the photo failed.
         */
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
