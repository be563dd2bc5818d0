// Stand-in for com.youth.banner.listener.OnBannerClickListener (the youth banner library), which
// no Maven registry serves. position counts from 1.
package com.youth.banner.listener;

public interface OnBannerClickListener {

    void OnBannerClick(int position);
}
