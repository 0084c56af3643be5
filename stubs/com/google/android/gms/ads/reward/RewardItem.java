/* Stand-in for Google Play services ads (an ad service, not rebuilt here): the reward of a watched video. */
package com.google.android.gms.ads.reward;

/**
 * Has no type or amount, unlike the real RewardItem.
 */
public class RewardItem {
}
