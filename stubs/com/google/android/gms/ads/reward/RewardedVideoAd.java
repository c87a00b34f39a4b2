/*
 * Stand-in for the mobile ads SDK's rewarded video (an ad service, not rebuilt here): loading
 * always succeeds, and show() plays the video at once through the listener: opened, started,
 * rewarded, closed.
 */
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd
{
    private RewardedVideoAdListener mListener = null;
    private boolean mLoaded = false;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener)
    {
        mListener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request)
    {
        mLoaded = true;
        if (mListener != null)
        {
            mListener.onRewardedVideoAdLoaded();
        }
    }

    public boolean isLoaded()
    {
        return mLoaded;
    }

    public void show()
    {
        if (!mLoaded || mListener == null)
        {
            return;
        }
        mLoaded = false;
        mListener.onRewardedVideoAdOpened();
        mListener.onRewardedVideoStarted();
        mListener.onRewarded(new RewardItem());
        mListener.onRewardedVideoAdClosed();
    }

    public void pause(Context context)
    {
    }

    public void resume(Context context)
    {
    }

    public void destroy(Context context)
    {
        mListener = null;
        mLoaded = false;
    }
}
