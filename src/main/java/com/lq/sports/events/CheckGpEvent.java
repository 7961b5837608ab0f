/*
 * Event bundling a source, an area, a parent item position, a package name and one GpEntry, all
 * set in the constructor.
 */
package com.lq.sports.events;

import com.lq.sports.beans.GpEntry;

/**
 * 走向服务的消息队列
 */
public class CheckGpEvent {

    public String from;
    public String area;
    public String packageName;
    public GpEntry gpEntry;//当个的带包名
    public int position;//父条目id

    /**
     * Position comes before packageName in the arguments, unlike the field order.
     */
    public CheckGpEvent(String from, String area, int position, String packageName, GpEntry gpEntry) {
        this.from = from;
        this.area = area;
        this.packageName = packageName;
        this.gpEntry = gpEntry;
        this.position = position;
    }
}
