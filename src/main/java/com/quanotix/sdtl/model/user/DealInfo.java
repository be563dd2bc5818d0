/*
 * Holds one account transaction: its name, amount, the balance recorded with it and its creation
 * time. It is read-only through getters.
 */
package com.quanotix.sdtl.model.user;

import com.quanotix.sdtl.model.Result;

import java.util.Date;

/**
 * 交易记录数据模型
 */
public class DealInfo extends Result {

    private String name;
    private double amount;
    private double balance;
    private Date createdAt;

    public String getName() {
        return name;
    }

    public double getAmount() {
        return amount;
    }

    public double getBalance() {
        return balance;
    }

    public Date getCreatedAt() {
        return createdAt;
    }
}
