// Stand-in for youth Banner's OnBannerListener: a tap on an image.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
