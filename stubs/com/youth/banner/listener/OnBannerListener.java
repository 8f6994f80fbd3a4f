/* Replacement for the youth banner 1.4 library's click listener: the page that was tapped. */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
