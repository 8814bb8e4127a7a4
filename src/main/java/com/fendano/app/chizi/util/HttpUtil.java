/*
 * Exposes a shared Retrofit instance through a public static field, null until assigned.
 */
package com.fendano.app.chizi.util;

import retrofit2.Retrofit;

public class HttpUtil {

    public static Retrofit RETROFIT;

}
