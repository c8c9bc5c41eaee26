/*
 * Envelope with a status code, a message and a typed obj. DrugTask passes the whole envelope to
 * onSuccess, so listeners check code before using obj.
 */
package com.example.mdrugs.net.res;

/**
 * 描述:药品接口返回的公共部分
 */
public class DrugBaseRes<T> {
    public int code;
    public String msg;
    public T obj;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getObj() {
        return obj;
    }
}
