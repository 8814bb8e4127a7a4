/*
 * Offers a reward-video ad behind a confirm dialog and reports a granted reward to a listener. The
 * constructor posts ad loading to the calling thread's looper, so the dialog object exists before
 * the ad does. onADLoad marks the ad ready, and onADClose clears the flag and loads the next ad.
 * show opens a dialog whose confirm button plays the ad if it is loaded; otherwise it starts a
 * fresh load and shows a warning toast.
 */
package com.fendano.app.chizi.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.support.v4.content.ContextCompat;

import com.fendano.app.chizi.R;
import com.fendano.app.chizi.dialog.CommonDialog;
import com.fendano.app.chizi.diy.DiyDownloadConfirmListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import es.dmoral.toasty.Toasty;

import java.util.Map;

public class VipOpenDialog {



    /**
     * Invoked from onReward when the ad network grants the reward.
     */
    public interface VideoFinishedListener{
        void finished();
    }

    private VideoFinishedListener listener;

    private Activity activity;

    private RewardVideoAD videoAD; // 视频

    /**
     * True only between onADLoad and onADClose; show uses it to choose between playing and
     * reloading.
     */
    private boolean adLoad;

    public VipOpenDialog(Activity activity){
        this.activity=activity;
        // new Handler() binds to the calling thread's looper, so the constructor must run on a
        // thread that has one, such as the main thread.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                preLoadAd();
            }
        });

    }

    public void setListener(VideoFinishedListener listener) {
        this.listener = listener;
    }

    private void preLoadAd(){
        videoAD = new RewardVideoAD(activity,"YOUR_REWARD_VIDEO_POS_ID", new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                adLoad=true;
                videoAD.setDownloadConfirmListener(DiyDownloadConfirmListener.getInstance());
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onADShow() {
            }

            @Override
            public void onADExpose() {
            }

            @Override
            public void onReward(Map<String, Object> map) {
                // With no listener set, the reward is dropped.
                if (listener!=null)
                    listener.finished();
            }

            @Override
            public void onADClick() {
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onADClose() {
                // A shown ad plays once; load the next one for a later show.
                adLoad=false;
                videoAD.loadAD();
            }

            @Override
            public void onError(AdError adError) {
                System.out.println(111);
            }
        });
        videoAD.loadAD();

    }

    public void show(){
        CommonDialog.Builder builder= CommonDialog.Builder.builder()
                .commonDialogTitle("限时免广告提示").mainTip("恭喜您抽中免广告特权。")
                .subTip("观看视频：免费获取3天会员免广告特权")
                .confirmText("开通会员").cancelText("观看视频").showCancelBtn(false)
                .confirmListener(new CommonDialog.CommonClickListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                        if (adLoad)
                            videoAD.showAD(activity);
                        else {
                            // This replaces videoAD with a new instance, so the user must tap
                            // again once onADLoad has fired.
                            preLoadAd(); // 重新加载，重试时可播放
                            Toasty.warning(activity,"视频加载失败，请重试").show();
                        }
                    }
                }).confirmBgColor(ContextCompat.getColor(activity,R.color.colorPrimary))
                .cancelBgColor(0).confirmColor(0).cancelColor(0)
                .build();
        new CommonDialog(activity,builder).show();
    }
}
