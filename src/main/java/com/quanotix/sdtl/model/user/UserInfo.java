/*
 * Holds a user's profile and account figures as Gson reads them, several under different JSON
 * keys, and derives two values: the frozen amount, and the bank list, which is parsed lazily from
 * the bankLimitAmount string through BankInfo.parseList.
 */
package com.quanotix.sdtl.model.user;

import com.google.gson.annotations.SerializedName;
import com.quanotix.sdtl.model.Result;
import com.quanotix.sdtl.model.p2p.BankInfo;

import java.util.List;

/**
 * 个人信息数据模型
 */
public class UserInfo extends Result {

    private String username;
    /**
     * Gson reads this from "realName"; idcard, cellphone, amount, balance and isVip are likewise
     * read from the keys in their annotations.
     */
    @SerializedName(value = "realName")
    private String realname;
    @SerializedName(value = "idNo")
    private String idcard;
    @SerializedName(value = "mobile")
    private String cellphone;
    @SerializedName(value = "accountAmount")
    private double amount;
    @SerializedName(value = "availableBalance")
    private double balance;
    private double frozen;
    @SerializedName(value = "vipStatus")
    private boolean isVip;
    private int unReadMsgCount;
    private String bankLimitAmount;
    private List<BankInfo> banks;
    private String spreadLink;
    private String spreadTitle;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    /**
     * A positive stored frozen wins; otherwise the result is amount minus balance, so amount 1000
     * and balance 700 with frozen 0 give 300, and a balance above amount gives a negative result.
     */
    public double getFrozen() {
        return frozen > 0 ? frozen : amount - balance;
    }

    public void setFrozen(double frozen) {
        this.frozen = frozen;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public int getUnReadMsgCount() {
        return unReadMsgCount;
    }

    public void setUnReadMsgCount(int unReadMsgCount) {
        this.unReadMsgCount = unReadMsgCount;
    }


    public String getBankLimitAmount() {
        return bankLimitAmount;
    }

    public void setBankLimitAmount(String bankLimitAmount) {
        this.bankLimitAmount = bankLimitAmount;
    }

    /**
     * Parses bankLimitAmount on the first call and keeps the list; parseList never returns null,
     * so even an empty result is cached, and a later setBankLimitAmount has no effect until
     * setBanks(null) clears the list.
     */
    public List<BankInfo> getBanks() {
        if (banks==null) {
            banks = BankInfo.parseList(bankLimitAmount);
        }
        return banks;
    }

    public void setBanks(List<BankInfo> banks) {
        this.banks = banks;
    }

    public String getSpreadLink() {
        return spreadLink;
    }

    public void setSpreadLink(String spreadLink) {
        this.spreadLink = spreadLink;
    }

    public String getSpreadTitle() {
        return spreadTitle;
    }

    public void setSpreadTitle(String spreadTitle) {
        this.spreadTitle = spreadTitle;
    }
}
