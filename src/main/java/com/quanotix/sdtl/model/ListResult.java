/*
 * Models a paged list response; Gson reads the row count from key "totalNum" into totalRow and the
 * entries into list.
 */
package com.quanotix.sdtl.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 列表结果数据模型
 */
public class ListResult<T extends Result> extends Result {

    @SerializedName(value = "totalNum")
    protected int totalRow;
    protected List<T> list;

    public int totalRow() {
        return totalRow;
    }

    public List<T> getList() {
        return list;
    }
}
