/*
 * Shared helpers: error logging that goes to both Logcat and the crash-report service, Unix-second
 * time conversion and formatting, posting a CommonEvent on the default EventBus, dash-free random
 * UUIDs and rounded dp-to-pixel conversion.
 */
package com.fendano.app.chizi.util;

import android.util.Log;

import com.fendano.app.chizi.constants.EventType;
import com.fendano.app.chizi.event.CommonEvent;
import com.umeng.umcrash.UMCrash;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class CommonUtil {


    public static void logError(String tag,String msg,Throwable t){
        Log.e(tag,msg,t);
        UMCrash.generateCustomLog(t,tag+"."+msg);
    }

    //全局日期格式
    public static final SimpleDateFormat FULL_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    //三天的秒数
    public static final int DAYS_3=60*60*24*3;

    //计算unix时间戳
    public static int unixTime(Date date) {
        if (date==null)
            return 0;
        // Integer division truncates, so 1500 ms gives 1, and a null date gives 0.
        return (int)(date.getTime()/1000);
    }
    //计算当前unix时间戳
    public static int unixTime() {
        Date now=new Date();
        return  unixTime(now);
    }


    private static volatile Calendar temp = Calendar.getInstance();

    public static String unix2Full(Integer unixTime) {
        return FULL_FORMAT.format(unix2Date(unixTime));
    }

    //unix时间戳 to Date
    public static Date unix2Date(Integer unixTime){
        // The 1000L literal widens the product to long, so large second counts do not overflow int
        // before the conversion.
        temp.setTimeInMillis(unixTime*1000L);
        return temp.getTime();
    }

    public static void postEvent(EventType eventType,Object event){
        EventBus.getDefault().post(new CommonEvent(eventType,event));
    }

    public static String getShortUuid(){
        return UUID.randomUUID().toString().replaceAll("-","");
    }



    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int getPx(float dpValue,int masterDensity) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 1.5 dp at
        // density 3 gives 4.5 + 0.5 = 5.0, which casts to 5.
        return (int) (dpValue * masterDensity + 0.5f);
    }
}
