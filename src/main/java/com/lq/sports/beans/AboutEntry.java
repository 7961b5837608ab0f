package com.lq.sports.beans;

/**
 * 关于页面
 */
public class AboutEntry {
    /**
     * Gson leaves content null when the response omits this field.
     */
    public String content;//内容
}
