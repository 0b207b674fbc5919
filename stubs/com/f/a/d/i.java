// Stand-in for Qiniu's ResponseInfo, under the names the code calls (see com.f.a.e.k).
package com.f.a.d;

public class i {
    public final int statusCode;

    public i(int statusCode) {
        this.statusCode = statusCode;
    }

    /** Whether the upload succeeded. */
    public boolean b() {
        return statusCode == 200;
    }
}
