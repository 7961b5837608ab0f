package com.lq.sports.beans;

/**
 * A news item; its id is a String, unlike the int ids of home entries.
 */
public class NewEntry {
    public String id;
    public String author;//作者
    public String title;//标题
    public String content;//内容

    public String titleImg01;//标题图
    public String publishedAt;//发布时间
    public String sourceSite;
}
