/*
 * Event payload made of a type and any data; Lombok adds the accessors, equals and an all-fields
 * constructor.
 */
package com.fendano.app.chizi.event;

import com.fendano.app.chizi.constants.EventType;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class CommonEvent {
    private EventType type;
    private Object data;
}
