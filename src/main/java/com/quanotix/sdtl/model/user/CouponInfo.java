/*
 * Holds one rate-raising coupon: its rate in money, a serial number and a validity window from
 * beganAt to endedAt. It has getters only.
 */
package com.quanotix.sdtl.model.user;

import com.quanotix.sdtl.model.Result;

import java.util.Date;

/**
 * 加息券数据模型
 */
public class CouponInfo extends Result {

    private double money; // 加息利率（百分比）
    private String sn;
    private Date beganAt;
    private Date endedAt;

    public double getMoney() {
        return money;
    }

    public String getSn() {
        return sn;
    }

    public Date getBeganAt() {
        return beganAt;
    }

    public Date getEndedAt() {
        return endedAt;
    }
}
