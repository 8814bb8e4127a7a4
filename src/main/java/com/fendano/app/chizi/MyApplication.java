/*
 * Application entry point: opens the CommonDB key-value store on every start, and builds the
 * Retrofit client, MEMBER_SERVICE and a config refresh only once SECRET_AGREE holds 1. actualInit
 * reads instance, so it can only run after onCreate has set it.
 */
package com.fendano.app.chizi;

import android.app.Application;

import com.fendano.app.chizi.db.CommonDB;
import com.fendano.app.chizi.http.MemberService;
import com.fendano.app.chizi.util.ConfigUtil;
import com.fendano.app.chizi.util.HttpUtil;

import org.apache.commons.lang3.math.NumberUtils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MyApplication extends Application {

    public static MemberService MEMBER_SERVICE;

    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        CommonDB.init(this);
        // Nothing goes to the network before the privacy consent; SecretConfirmDialog calls
        // actualInit when it is given.
        if (NumberUtils.toInt(CommonDB.get("SECRET_AGREE")) == 1) {
            actualInit();
        }
    }

    public static void actualInit() {
        HttpUtil.RETROFIT = new Retrofit.Builder()
                .baseUrl(instance.getString(R.string.server_url))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // MEMBER_SERVICE is built from the Retrofit just assigned; calling actualInit again
        // replaces both.
        MEMBER_SERVICE = HttpUtil.RETROFIT.create(MemberService.class);
        ConfigUtil.refreshConfig();
    }
}
