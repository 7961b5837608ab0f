/*
 * Event carrying a key and a list of string values for a photo upload, optionally tagged with a
 * goods id.
 */
package com.lq.sports.events;

import java.util.List;

//普通的上传照片
public class ApiUpLoadEvent {

    public String key;
    public List<String> value;
    public int GoodsId;

    /**
     * With this constructor GoodsId keeps its default of 0.
     */
    public ApiUpLoadEvent(String key, List<String> value) {
        this.key = key;
        this.value = value;
    }

    public ApiUpLoadEvent(String key, List<String> value,int GoodsId) {
        this.key = key;
        this.value = value;
        this.GoodsId = GoodsId;
    }
}
