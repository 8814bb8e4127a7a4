// Stand-in for the ad SDK's banner (the SDK cannot be had here): loadAD shows a plain placeholder
// that says it is an ad; a click asks the download-confirm listener, and on confirm the click is
// reported.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.compliance.DownloadConfirmListener;

public class UnifiedBannerView extends FrameLayout {
    private final Activity activity;
    private final UnifiedBannerADListener listener;
    private DownloadConfirmListener downloadConfirmListener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
    }

    public void setDownloadConfirmListener(DownloadConfirmListener downloadConfirmListener) {
        this.downloadConfirmListener = downloadConfirmListener;
    }

    /**
     * The SDK fetches a banner over the network and calls onADReceive later, then onADExposure
     * once it is shown; here the placeholder is added and onADReceive runs at once, with no
     * exposure call.
     */
    public void loadAD() {
        TextView placeholder = new TextView(activity);
        placeholder.setText("广告");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(Color.DKGRAY);
        placeholder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadConfirmListener.onDownloadConfirm(activity, new DownloadConfirmListener.Callback() {
                    @Override
                    public void onConfirm() {
                        listener.onADClicked();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        });
        addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        listener.onADReceive();
    }

    public void destroy() {
        removeAllViews();
    }
}
