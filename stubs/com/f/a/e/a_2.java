// Stand-in for Qiniu's Configuration, under the names the code calls (see com.f.a.e.k): the timeouts
// are kept; chunk size, put threshold, https and zone are not, as the stand-in sends every file whole.
package com.f.a.e;

public class a_2 {
    final int connectTimeout;
    final int responseTimeout;

    a_2(a_3 builder) {
        connectTimeout = builder.connectTimeout;
        responseTimeout = builder.responseTimeout;
    }

    /** The builder. */
    public static class a_3 {
        private int connectTimeout = 10;
        private int responseTimeout = 60;

        /** Chunk size. */
        public a_3 a(int chunkSize) {
            return this;
        }

        /** Put threshold. */
        public a_3 b(int putThreshold) {
            return this;
        }

        /** Connect timeout in seconds. */
        public a_3 c(int seconds) {
            connectTimeout = seconds;
            return this;
        }

        /** Use https. */
        public a_3 a(boolean useHttps) {
            return this;
        }

        /** Response timeout in seconds. */
        public a_3 d(int seconds) {
            responseTimeout = seconds;
            return this;
        }

        /** Zone. */
        public a_3 a(com.f.a.c.a_2 zone) {
            return this;
        }

        public a_2 a() {
            return new a_2(this);
        }
    }
}
