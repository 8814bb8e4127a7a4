/*
 * One saved measurement record: name, unit type, value and creation time.
 */
package com.fendano.app.chizi.model;

import lombok.Data;

/**
 * 保存记录
 *
 */
@Data
public class SaveRecord {

    private String id;
    private String name;
    private Integer unitType;
    private String value;
    private Integer ctime;
}
