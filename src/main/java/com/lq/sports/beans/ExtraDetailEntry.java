package com.lq.sports.beans;

/**
 * One detail item, held in the detail list of an ExtraEntry.
 */
public class ExtraDetailEntry {

    public String content;//": string //内容
}
