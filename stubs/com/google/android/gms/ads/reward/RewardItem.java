/*
 * Stand-in for the mobile ads SDK's reward (an ad service, not rebuilt here): MainActivity pays
 * its own fixed reward and reads nothing from it.
 */
package com.google.android.gms.ads.reward;

public class RewardItem
{
}
