// Stand-in for the ad SDK's download-confirm hook (the SDK cannot be had here): the SDK asks it
// before an ad downloads an app, and the answer goes back through the callback.
package com.qq.e.comm.compliance;

import android.app.Activity;

public interface DownloadConfirmListener {

    void onDownloadConfirm(Activity activity, Callback callback);

    interface Callback {
        void onConfirm();

        void onCancel();
    }
}
