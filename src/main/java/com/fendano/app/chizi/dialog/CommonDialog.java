/*
 * Shows a configurable message dialog with a banner ad beneath it. A Builder value object carries
 * the texts, colors, a visibility flag and the click callbacks; onCreate inflates the layout and
 * initView applies them. On each window focus change the decor width is read, and a fresh banner
 * sized from it is created and loaded on a posted task. Dismissing the dialog or creating a
 * replacement banner removes and destroys the previous banner.
 */
package com.fendano.app.chizi.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendano.app.chizi.R;
import com.fendano.app.chizi.diy.DiyDownloadConfirmListener;
import com.fendano.app.chizi.util.CommonUtil;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import org.apache.commons.lang3.StringUtils;

import lombok.Data;

public class CommonDialog extends Dialog implements UnifiedBannerADListener{
    private Activity activity;
    private int realWidth;
    private Builder builder;
    /**
     * Set to this in onCreate so the anonymous click listeners can pass the dialog to the builder
     * callbacks, where this would mean the listener.
     */
    private Dialog dialog;
    private FrameLayout commonDialogAdLayout;
    private TextView commonDialogTitle;
    private TextView commonDialogMainTip;
    private TextView commonDialogSubTip;
    private Button commonDialogCancelBtn;
    private Button commonDialogConfirmBtn;
    private LinearLayout commonDialogCloseBtn;
    /**
     * Null until the first focus change; getBanner replaces it on each later one.
     */
    private UnifiedBannerView bannerView;
    private static final String TAG="CommonDialog";

    public CommonDialog(Activity activity, Builder builder) {
        super(activity);
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The width is taken from the decor view here, once the window is shown and laid out,
        // because the banner size is derived from it. This runs on both focus gain and focus loss,
        // so each change loads a new banner.
        realWidth = getWindow().getDecorView().getWidth();
        initAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        dialog=this;
        initView();
    }

    /**
     * A blank or null string hides its text view (title, tips) or keeps the layout's label
     * (buttons). A color of 0 keeps the layout's default, so 0 itself cannot be applied through
     * the builder.
     */
    private void initView() {
        commonDialogCloseBtn=findViewById(R.id.commonDialogCloseBtn);
        commonDialogCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        commonDialogAdLayout=findViewById(R.id.commonDialogAdLayout);
        commonDialogTitle=findViewById(R.id.commonDialogTitle);
        commonDialogMainTip=findViewById(R.id.commonDialogMainTip);
        if(StringUtils.isNotBlank(builder.getMainTip())){
            commonDialogMainTip.setVisibility(View.VISIBLE);
            commonDialogMainTip.setText(builder.getMainTip());
        }else{
            commonDialogMainTip.setVisibility(View.GONE);
        }
        commonDialogSubTip=findViewById(R.id.commonDialogSubTip);
        commonDialogCancelBtn=findViewById(R.id.commonDialogCancelBtn);
        if(builder.getCancelBgColor()!=0){
            commonDialogCancelBtn.setBackgroundColor(builder.getCancelBgColor());
        }
        if(StringUtils.isNotBlank(builder.getCancelText())){
            commonDialogCancelBtn.setText(builder.getCancelText());
        }
        if(builder.getCancelColor()!=0){
            commonDialogCancelBtn.setTextColor(builder.getCancelColor());
        }
        // Cancel and confirm never dismiss by themselves; the callback gets the dialog and decides
        // whether to close it.
        commonDialogCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(builder.getCancelListener()!=null){
                    builder.getCancelListener().onClick(dialog);
                }

            }
        });
        // showCancelBtn controls the close control, not the cancel button, whose visibility is set
        // below by whether a cancel listener exists.
        if(builder.isShowCancelBtn()){
            commonDialogCloseBtn.setVisibility(View.VISIBLE);
        }else{
            commonDialogCloseBtn.setVisibility(View.GONE);
        }
        commonDialogConfirmBtn =findViewById(R.id.commonDialogConfirmBtn);
        if(builder.getConfirmBgColor()!=0){
            commonDialogConfirmBtn.setBackgroundColor(builder.getConfirmBgColor());
        }
        if(StringUtils.isNotBlank(builder.getConfirmText())){
            commonDialogConfirmBtn.setText(builder.getConfirmText());
        }
        if(builder.getConfirmColor()!=0){
            commonDialogConfirmBtn.setTextColor(builder.getConfirmColor());
        }
        commonDialogConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(builder.getConfirmListener()!=null){ builder.getConfirmListener().onClick(dialog);}

            }
        });
        if(StringUtils.isBlank(builder.getSubTip())){
            commonDialogSubTip.setVisibility(View.GONE);
        }else{
            commonDialogSubTip.setVisibility(View.VISIBLE);
            commonDialogSubTip.setText(builder.getSubTip());
        }
        // A cancel button with no listener is hidden, while the confirm button stays visible even
        // without one.
        if(builder.getCancelListener()==null){ commonDialogCancelBtn.setVisibility(View.GONE);}else{
            commonDialogCancelBtn.setVisibility(View.VISIBLE);}
        if(StringUtils.isNotBlank(builder.getCommonDialogTitle())){
            commonDialogTitle.setVisibility(View.VISIBLE);
            commonDialogTitle.setText(builder.getCommonDialogTitle());
        }else{
            commonDialogTitle.setVisibility(View.GONE);
        }
    }


    private void initAd() {
        // The Handler is bound to the calling thread's looper, the UI thread here, so the load
        // runs after the focus callback returns.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                getBanner().loadAD();
            }
        });
    }

    @Override
    public void dismiss() {
        // The dialog closes first; banner cleanup follows, and any exception from it is logged
        // rather than thrown out of dismiss.
        super.dismiss();
        try{
            if(bannerView!=null){
                commonDialogAdLayout.removeView(bannerView);
                bannerView.destroy();
            }
        }catch (Exception e){
            CommonUtil.logError(TAG,"dismiss",e);
        }
    }

    /**
     * Keeps at most one banner in the container by destroying the old one before building the
     * next; the download confirm listener is a shared singleton.
     */
    private UnifiedBannerView getBanner() {
        if (this.bannerView != null){
            commonDialogAdLayout.removeView(this.bannerView);
            this.bannerView.destroy();
        }
        this.bannerView = new UnifiedBannerView(this.activity, "YOUR_BANNER_POS_ID", this); this.bannerView.setDownloadConfirmListener(DiyDownloadConfirmListener.getInstance());
        commonDialogAdLayout.addView(this.bannerView, getUnifiedBannerLayoutParams());
        return this.bannerView;
    }

    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        // Full dialog width with a 6.4:1 ratio; for example, a width of 1080 px gives a height of
        // Math.round(168.75) = 169.
        return new FrameLayout.LayoutParams(this.realWidth, Math.round(this.realWidth / 6.4F));
    }
    public void onNoAD(AdError error) { Log.i(TAG, "onNoAD: ");
    }
    public void onADReceive() { commonDialogAdLayout.setVisibility(View.VISIBLE);
        Log.i(TAG, "onADReceive: ");

    }
    public void onADExposure() { Log.i(TAG, "onADExposure: ");
    }
    /**
     * The banner stays attached to the layout until dismiss or the next getBanner removes it.
     */
    public void onADClosed() { this.bannerView.destroy();
        Log.i(TAG, "onADClosed: ");
    }
    public void onADClicked() { Log.i(TAG, "onADClicked: ");
    }
    public void onADLeftApplication() { Log.i(TAG, "onADLeftApplication: ");
    }


    /**
     * Lombok generates the builder API plus getters and setters. Unset strings stay null, colors
     * stay 0 and showCancelBtn stays false, which initView reads as layout defaults and a hidden
     * close control.
     */
    @lombok.Builder
    @Data
    public static class Builder{
        private String commonDialogTitle;
        private String mainTip;
        private String subTip;
        private CommonClickListener confirmListener;
        private CommonClickListener cancelListener;
        private int confirmBgColor;
        private int cancelBgColor;
        private int confirmColor;
        private int cancelColor;
        private String confirmText;
        private String cancelText;
        private boolean showCancelBtn;
    }
    /**
     * Receives the dialog so the caller can dismiss it.
     */
    public interface CommonClickListener{
        void onClick(Dialog dialog);
    }
}
