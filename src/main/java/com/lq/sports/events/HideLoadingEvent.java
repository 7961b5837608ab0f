/*
 * Event with no fields; its arrival alone is the signal.
 */
package com.lq.sports.events;

/**
 * dialog的消失
 */
public class HideLoadingEvent {

    public HideLoadingEvent(){
    }

}
