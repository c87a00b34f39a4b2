/*
 * Stand-in for the mobile ads SDK's rewarded video listener (an ad service, not rebuilt here):
 * the callbacks that MainActivity implements.
 */
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener
{
    void onRewarded(RewardItem reward);

    void onRewardedVideoAdClosed();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewardedVideoAdLeftApplication();

    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdOpened();

    void onRewardedVideoStarted();
}
