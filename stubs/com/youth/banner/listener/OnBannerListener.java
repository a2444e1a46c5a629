// Stands for com.youth.banner 1.x listener.OnBannerListener: a click on the banner page at a position.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
