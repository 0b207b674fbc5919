// Stand-in for Qiniu's Configuration (see UploadManager): the timeouts
// are kept; chunk size, put threshold, https and zone are not, as the stand-in sends every file whole.
package com.qiniu.android.storage;

import com.qiniu.android.common.FixedZone;

public class Configuration {
    final int connectTimeout;
    final int responseTimeout;

    Configuration(Builder builder) {
        connectTimeout = builder.connectTimeout;
        responseTimeout = builder.responseTimeout;
    }

    /** The builder. */
    public static class Builder {
        private int connectTimeout = 10;
        private int responseTimeout = 60;

        /** Chunk size. */
        public Builder chunkSize(int chunkSize) {
            return this;
        }

        /** Put threshold. */
        public Builder putThreshhold(int putThreshold) {
            return this;
        }

        /** Connect timeout in seconds. */
        public Builder connectTimeout(int seconds) {
            connectTimeout = seconds;
            return this;
        }

        /** Use https. */
        public Builder useHttps(boolean useHttps) {
            return this;
        }

        /** Response timeout in seconds. */
        public Builder responseTimeout(int seconds) {
            responseTimeout = seconds;
            return this;
        }

        /** Zone. */
        public Builder zone(FixedZone zone) {
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
