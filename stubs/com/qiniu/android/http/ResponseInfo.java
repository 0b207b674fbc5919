// Stand-in for Qiniu's ResponseInfo (see UploadManager).
package com.qiniu.android.http;

public class ResponseInfo {
    public final int statusCode;

    public ResponseInfo(int statusCode) {
        this.statusCode = statusCode;
    }

    /** Whether the upload succeeded. */
    public boolean isOK() {
        return statusCode == 200;
    }
}
