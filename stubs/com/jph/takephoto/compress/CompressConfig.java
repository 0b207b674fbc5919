// Stand-in for TakePhoto's CompressConfig (no registry serves TakePhoto): the largest file size in bytes
// and the longest side in pixels a compressed image may have.
package com.jph.takephoto.compress;

public class CompressConfig {
    final int maxSize;
    final int maxPixel;

    CompressConfig(int maxSize, int maxPixel) {
        this.maxSize = maxSize;
        this.maxPixel = maxPixel;
    }

    /** The builder. */
    public static class Builder {
        private int maxSize = 100 * 1024;
        private int maxPixel = 1200;

        /** Sets the largest file size. */
        public Builder setMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        /** Sets the longest side. */
        public Builder setMaxPixel(int maxPixel) {
            this.maxPixel = maxPixel;
            return this;
        }

        /** Builds the config. */
        public CompressConfig create() {
            return new CompressConfig(maxSize, maxPixel);
        }
    }
}
