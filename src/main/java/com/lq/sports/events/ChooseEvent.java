/*
 * Event carrying a chosen amount and a type code.
 */
package com.lq.sports.events;

public class ChooseEvent {

    /**
     * Boxed Integer, so unlike type it can hold null.
     */
    public Integer amount;

    /**
     * @param amount
     * @param type 是高度还是体重 //0
     */
    public ChooseEvent( Integer amount,int type ){
        this.amount = amount ;
        this.type = type;
    }

    public int type;
}
