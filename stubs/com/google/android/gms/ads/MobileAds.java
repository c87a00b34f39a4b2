/*
 * Stand-in for the mobile ads SDK's entry point (an ad service, not rebuilt here): initialize
 * does nothing, and each context gets a stand-in rewarded video.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds
{
    public static void initialize(Context context, String applicationId)
    {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context)
    {
        return new RewardedVideoAd();
    }
}
