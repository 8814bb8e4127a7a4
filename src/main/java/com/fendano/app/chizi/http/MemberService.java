package com.fendano.app.chizi.http;

import com.fendano.app.chizi.http.vo.CommonResult;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 会员相关 服务接口
 *
 */
public interface MemberService {

    /**
     * 获取服务端配置
     */
    @FormUrlEncoded
    @POST("/api/config/get")
    Call<CommonResult> configGet(
            @Field("appKey") String appKey
    );

    /**
     * 用户微信SDK登陆
     */
    @FormUrlEncoded
    @POST("/api/account/login/wx")
    Call<CommonResult> loginWx(
            @Field("appKey") String appKey,
            @Field("code") String wxCode
    );

}
