// Stand-in for Qiniu's Zone, under the names the code calls (see com.f.a.e.k): the stand-in's upload
// host comes with the upload token, so a zone names nothing.
package com.f.a.c;

public class a_2 {
    /** The first zone. */
    public static final a_2 a = new a_2();
}
