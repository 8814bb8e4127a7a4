/*
 * Data holder for a logged-in member's profile, VIP status fields and token.
 */
package com.fendano.app.chizi.http.vo;

import lombok.Data;

@Data
public class MemberLoginVO {
    private String login;
    private String alias;
    private Integer gender;
    private String avatar;
    private Integer vip;
    private String token;
    private Integer vipType;
    private Integer vipLimit;
}
