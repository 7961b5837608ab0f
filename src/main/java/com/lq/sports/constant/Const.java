/*
 * Holds shared static settings: page addresses that all point at one host and port, and flags that
 * record whether each tab uses a dark status bar.
 */
package com.lq.sports.constant;

public class Const {
    public static String URL_NEW_LIST = "http://203.0.113.1:7310/new_list.html";//资讯列表
    public static String URL_DETAILS = "http://203.0.113.1:7310/new-details.html";//资讯详情
    public static String URL_SCIENCE = "http://203.0.113.1:7310/science.html";//国家护理队列
    public static String URL_SCIENCE_DETAILS = "http://203.0.113.1:7310/science_details.html";//学院详情
    public static String URL_SCIENVE_NURSES = "http://203.0.113.1:7310/scienve_nurses.html";//企业护理队列
    public static String URL_HEALTHY_HUT = "http://203.0.113.1:7310/healthy_hut.html";//学院列表
    public static String URL_SCIENCE_RADIO = "http://203.0.113.1:7310/science_radio.html";//大学护理队列


    /**
     * These flags start false and are plain mutable statics, so one write changes them for every
     * reader.
     */
    public static boolean isHomeBarDark;//首页是否是深色状态栏
    public static boolean isServiceBarDark;//服务是否是深色状态栏
    public static boolean isHealthBarDark;//健康是否是深色状态栏

}
