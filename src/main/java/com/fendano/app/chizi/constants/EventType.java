/*
 * Event kinds carried by CommonEvent; RecordsActivity reloads its list on RECORD_CHANGED.
 */
package com.fendano.app.chizi.constants;

public enum EventType {
    /**
     * 保存记录被改名或删除，data 为该记录
     */
    RECORD_CHANGED
}
