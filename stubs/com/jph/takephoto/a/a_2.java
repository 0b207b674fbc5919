// Stand-in for TakePhoto's CompressConfig, under the names the code calls (no registry serves
// TakePhoto): the largest file size in bytes and the longest side in pixels a compressed image may have.
package com.jph.takephoto.a;

public class a_2 {
    final int maxSize;
    final int maxPixel;

    a_2(int maxSize, int maxPixel) {
        this.maxSize = maxSize;
        this.maxPixel = maxPixel;
    }

    /** The builder. */
    public static class a_3 {
        private int maxSize = 100 * 1024;
        private int maxPixel = 1200;

        /** Sets the largest file size. */
        public a_3 a(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        /** Sets the longest side. */
        public a_3 b(int maxPixel) {
            this.maxPixel = maxPixel;
            return this;
        }

        /** Builds the config. */
        public a_2 a() {
            return new a_2(maxSize, maxPixel);
        }
    }
}
