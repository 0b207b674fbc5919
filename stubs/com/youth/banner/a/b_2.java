// Stand-in for youth Banner's OnBannerListener, under the names the code calls: a tap on an image.
package com.youth.banner.a;

public interface b_2 {
    void a(int position);
}
