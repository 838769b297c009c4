// Stand-in for the CSJ / Pangle ad SDK (com.bytedance.sdk.openadsdk): not served on Maven Central; only the members this app calls. No ad is ever filled.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/** A loaded reward video. Since no ad is ever filled, no instance exists. */
public interface TTRewardVideoAd {

    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    void showRewardVideoAd(Activity activity);

    interface RewardAdInteractionListener {

        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);
    }
}
