/*
 * Answers the ad library's download confirmation with a CommonDialog titled "下载确认". Its confirm
 * and cancel buttons each dismiss the dialog and then call the matching Callback method, so each
 * press gives the library exactly one answer. One shared, stateless instance serves every request.
 */
package com.fendano.app.chizi.diy;

import android.app.Activity;
import android.app.Dialog;

import com.fendano.app.chizi.dialog.CommonDialog;
import com.qq.e.comm.compliance.DownloadConfirmListener;

/**
 * 广告下载应用前先请用户确认，并把选择交回广告 SDK。
 */
public class DiyDownloadConfirmListener implements DownloadConfirmListener {

    private static final DiyDownloadConfirmListener INSTANCE = new DiyDownloadConfirmListener();

    public static DiyDownloadConfirmListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onDownloadConfirm(Activity activity, final Callback callback) {
        CommonDialog.Builder builder = CommonDialog.Builder.builder()
                .commonDialogTitle("下载确认").mainTip("即将下载应用，是否继续？")
                .confirmListener(new CommonDialog.CommonClickListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                        callback.onConfirm();
                    }
                }).cancelListener(new CommonDialog.CommonClickListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                        callback.onCancel();
                    }
                }).build();
        // A cancelListener is set, so CommonDialog shows its cancel button, as AdTest checks.
        new CommonDialog(activity, builder).show();
    }
}
