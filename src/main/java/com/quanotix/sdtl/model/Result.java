/*
 * Holds a response's error code and message; ok() is true only when error is -1, and getItem()
 * returns this object cast to T.
 */
package com.quanotix.sdtl.model;

/**
 * 结果数据模型
 */
public class Result<T extends Result> extends BaseModel {

    private int error;

    private String msg;

    public Result() {
    }

    public Result(int error, String msg) {
        this.error = error;
        this.msg = msg;
    }

    public boolean ok() {
        return -1 == error;
    }

    public String msg() {
        return msg;
    }

    public T getItem() {
        return (T) this;
    }
}
