/*
 * Plain response envelope holding a numeric code, a message and a string payload.
 */
package com.fendano.app.chizi.http.vo;

import lombok.Data;

@Data
public class CommonResult {
    private Integer code;
    private String msg;
    private String data;
}
