/*
 * Describes a debt transfer listing with amounts, rate, status and dates, and derives display text
 * for the overdue state and the elapsed time, plus an investable flag from status. As
 * Result<DebtInfo>, its getItem() returns it typed as DebtInfo.
 */
package com.quanotix.sdtl.model.p2p;

import com.zaltevan.kit.DateUtils;
import com.quanotix.sdtl.model.Result;

import java.util.Date;

/**
 * 债权数据模型
 */
public class DebtInfo extends Result<DebtInfo> {

    /**
     * These fields are only stored and returned; no method checks them against each other, so
     * amount, price, offer and the money totals may disagree without any error.
     */
    private String title;
    private double amount;
    private double apr;
    private String reason;
    private boolean isQuality;
    private double price;
    private double offer;
    private double bidAmount;
    private int status;
    /**
     * Dates are held as java.util.Date references: getters return the same objects and setters
     * store the given ones, so changing a returned Date changes this record.
     */
    private Date createdAt;
    private Date expiredAt;
    private Date repaidAt;
    private double receiveMoney;
    private double receiptMoney;
    private double surplusMoney;
    private double receiveCorpus;
    private boolean isOverdue;
    private double corpus;

    /**
     * Picks one of two fixed labels from isOverdue, which defaults to false, so a record without
     * that value reads as not overdue.
     */
    public String getOverdueText() {
        return isOverdue ? "逾期" : "未逾期";
    }

    /**
     * Passes expiredAt to DateUtils.formatElapsed; the text, including the case of a null
     * expiredAt, depends entirely on that helper.
     */
    public String getDurationText() {
        return DateUtils.formatElapsed(expiredAt);
    }

    /**
     * Only status 3 blocks investing; every other value, including the default 0 when status is
     * absent, counts as investable.
     */
    public boolean isInvestable() {
        return status != 3;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getApr() {
        return apr;
    }

    public void setApr(double apr) {
        this.apr = apr;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public boolean isQuality() {
        return isQuality;
    }

    public void setQuality(boolean quality) {
        isQuality = quality;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getOffer() {
        return offer;
    }

    public void setOffer(double offer) {
        this.offer = offer;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Date getExpiredAt() {
        return expiredAt;
    }

    public void setExpiredAt(Date expiredAt) {
        this.expiredAt = expiredAt;
    }

    public Date getRepaidAt() {
        return repaidAt;
    }

    public void setRepaidAt(Date repaidAt) {
        this.repaidAt = repaidAt;
    }

    public double getBidAmount() {
        return bidAmount;
    }

    public void setBidAmount(double bidAmount) {
        this.bidAmount = bidAmount;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public double getCorpus() {
        return corpus;
    }

    public void setCorpus(double corpus) {
        this.corpus = corpus;
    }

    public double getReceiveCorpus() {
        return receiveCorpus;
    }

    public void setReceiveCorpus(double receiveCorpus) {
        this.receiveCorpus = receiveCorpus;
    }

    public double getSurplusMoney() {
        return surplusMoney;
    }

    public void setSurplusMoney(double surplusMoney) {
        this.surplusMoney = surplusMoney;
    }

    public double getReceiptMoney() {
        return receiptMoney;
    }

    public void setReceiptMoney(double receiptMoney) {
        this.receiptMoney = receiptMoney;
    }

    public double getReceiveMoney() {
        return receiveMoney;
    }

    public void setReceiveMoney(double receiveMoney) {
        this.receiveMoney = receiveMoney;
    }

    public boolean isOverdue() {
        return isOverdue;
    }

    public void setOverdue(boolean overdue) {
        isOverdue = overdue;
    }
}
