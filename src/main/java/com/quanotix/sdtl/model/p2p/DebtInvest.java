package com.quanotix.sdtl.model.p2p;

import com.quanotix.sdtl.model.Result;

import java.util.Date;

/**
 * 债权竞拍记录数据模型
 */
public class DebtInvest extends Result {

    private String name;
    private double amount;
    private Date createdAt;

    public String getName() {
        return name;
    }

    public double getAmount() {
        return amount;
    }

    public Date getCreatedAt() {
        return createdAt;
    }
}
