/*
 * Opens the app-market details page for a package through an ACTION_VIEW intent on a market: URI,
 * and the one-argument overload uses the calling app's own package. If no activity handles the
 * intent, the error is logged and the call returns.
 */
package com.fendano.app.chizi.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class AppUtil {

    private static final String TAG="AppUtil";

    public static void goToMarket(Context context,String pkgName) {
        Uri uri = Uri.parse("market://details?id=" + pkgName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            CommonUtil.logError(TAG,"goToMarket: ",e);
        }
    }

    public static void goToMarket(Context context) {
        String pkgName = context.getPackageName();
        goToMarket(context, pkgName);
    }
}
