// Stand-in for the ad SDK's reward video (the SDK cannot be had here): it loads at once, and
// showing it runs a whole viewing through the listener, reward included.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.compliance.DownloadConfirmListener;

import java.util.HashMap;

public class RewardVideoAD {
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void setDownloadConfirmListener(DownloadConfirmListener downloadConfirmListener) {
    }

    /**
     * Calls onADLoad at once and never onVideoCached, which the SDK reports once the video has
     * been downloaded.
     */
    public void loadAD() {
        listener.onADLoad();
    }

    public void showAD(Activity activity) {
        listener.onADShow();
        listener.onReward(new HashMap<String, Object>());
        listener.onVideoComplete();
        listener.onADClose();
    }
}
