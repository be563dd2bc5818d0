/*
 * Holds one bound bank card: the bank name and an account string, both read-only through getters.
 */
package com.quanotix.sdtl.model.user;

import com.quanotix.sdtl.model.Result;

/**
 * 用户银行卡数据模型
 */
public class UserBankcard extends Result {

    private String bankName;
    private String account;

    public String getBankName() {
        return bankName;
    }

    public String getAccount() {
        return account;
    }
}
