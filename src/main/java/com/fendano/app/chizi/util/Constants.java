package com.fendano.app.chizi.util;

/**
 * Holder of static final String constants only; it has no instance state.
 */
public class Constants {
    // App ID，替换为你自己的
    public static final String APPID = "YOUR_APP_ID";
    // 广告位 ID, 替换为你自己的
    public static final String InterstitialPosID = "YOUR_INTERSTITIAL_POS_ID";
}
