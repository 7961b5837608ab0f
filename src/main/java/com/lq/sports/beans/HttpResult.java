/*
 * Generic response wrapper holding a message, a status code and a typed data payload.
 */
package com.lq.sports.beans;

public class HttpResult<T> {
    public String message;

    //200 成功
    //999 前台转换随机处理
    public int status;

    public T data;


}
