// Stand-in for Qiniu's FixedZone (see UploadManager): the stand-in's upload
// host comes with the upload token, so a zone names nothing.
package com.qiniu.android.common;

public class FixedZone {
    /** The first zone. */
    public static final FixedZone zone0 = new FixedZone();
}
