/*
 * Holds one red packet: its serial, name, amount, a usage-limit text and a validity window. Every
 * field has a setter, but only money, limit and the two dates have getters, so other code fills it
 * field by field, as the list response does from raw entries.
 */
package com.quanotix.sdtl.model.user;

import com.quanotix.sdtl.model.Result;

import java.util.Date;

/**
 * 红包数据模型
 */
public class RedpackInfo extends Result {

    private String sn;
    private String name;
    private double money;
    /**
     * Free text such as a minimum-investment condition, kept exactly as the reply gave it.
     */
    private String limit;
    /**
     * Stays null when the raw entry had no begin time, as RedpackListResponseTest checks; endedAt
     * behaves the same.
     */
    private Date beganAt;
    private Date endedAt;

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public Date getBeganAt() {
        return beganAt;
    }

    public void setBeganAt(Date beganAt) {
        this.beganAt = beganAt;
    }

    public Date getEndedAt() {
        return endedAt;
    }

    public void setEndedAt(Date endedAt) {
        this.endedAt = endedAt;
    }
}
