/*
 * Holds remote configuration values fetched asynchronously from the member service and exposes
 * them as ints with fallback defaults. refreshConfig only enqueues the request. When a response
 * arrives with code 0, its data string is parsed as a JSON map of strings and four static fields
 * are overwritten. Until that callback has run, the getters return their defaults. Network
 * failures and parse errors are only logged, so the previous values stay in place.
 */
package com.fendano.app.chizi.util;

import com.fendano.app.chizi.MyApplication;
import com.fendano.app.chizi.http.vo.CommonResult;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import org.apache.commons.lang3.math.NumberUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConfigUtil {

    private static final String TAG="ConfigUtil";

    private static String PAY_SWITCH;

    private static String PAY_AMOUNT;

    private static String AD_TIME;

    private static String CSJ_AD;


    public static int getCsjAd(){
        // With no default given, NumberUtils.toInt yields 0 for null or non-numeric text.
        return NumberUtils.toInt(CSJ_AD);
    }

    public static int getPaySwitch(){
        return NumberUtils.toInt(PAY_SWITCH,0);
    }

    public static int getPayAmount(){
        return NumberUtils.toInt(PAY_AMOUNT,1000);
    }

    public static int getAdTime(){
        return NumberUtils.toInt(AD_TIME,60000);
    }

    public static void refreshConfig(){
        try {
            MyApplication.MEMBER_SERVICE.configGet("YOUR_CONFIG_KEY").enqueue(new Callback<CommonResult>() {
                @Override
                public void onResponse(Call<CommonResult> call, Response<CommonResult> response) {
                    try {
                        CommonResult result=response.body();
                        // On a non-zero code all four fields keep their previous values. A key
                        // absent from the map sets its field to null, so that getter falls back to
                        // its default.
                        if (result.getCode()!=0)
                            return;
                        String data=result.getData();
                        Map<String,String> resultMap= com.fendano.pay.util.GsonUtil.GSON.fromJson(data,new TypeToken<Map<String,String>>(){}.getType());
                        PAY_SWITCH=resultMap.get("PAY_SWITCH");
                        PAY_AMOUNT=resultMap.get("PAY_AMOUNT");
                        AD_TIME=resultMap.get("AD_TIME");
                        CSJ_AD=resultMap.get("CSJ_AD");
                    } catch (Exception e) {
                        CommonUtil.logError(TAG,"onResponse: ",e);
                    }
                }

                @Override
                public void onFailure(Call<CommonResult> call, Throwable t) {
                    CommonUtil.logError(TAG,"onFailure: ",t);
                }
            });
        } catch (Exception e) {
            CommonUtil.logError(TAG,"refreshConfig: ",e);
        }
    }

}
