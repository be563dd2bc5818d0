/*
 * Describes one investment record and turns its numeric status into an icon and a label, falling
 * back to built-in labels when no status text was supplied. Several getters and setters use boxed
 * types over primitive fields, so values are boxed on read and unboxed on write.
 */
package com.quanotix.sdtl.model.user;

import com.zaltevan.kit.DateUtils;
import com.zaltevan.kit.StringUtils;
import com.quanotix.sdtl.R;
import com.quanotix.sdtl.model.Result;

import java.util.Date;

/**
 * 投资记录数据模型
 */
public class InvestInfo extends Result<InvestInfo> {

    private String title;
    private double amount;
    private double apr;
    private String repaymentType;
    private int status;
    private int transferStatus;
    private double profit;
    private Date createdAt;
    private double noviceApr;
    private long userId;
    private long bidId;
    private double bidAmount;
    private String statusText;
    private String transferStatusText;

    /**
     * Status 3, 4 and 5 each get their own icon; every other value, including the default 0, gets
     * the last one.
     */
    public int getStatusIcon() {
        return status == 3 ? R.mipmap.ic_borrow_status_lending :
                status == 4 ? R.mipmap.ic_borrow_status_collection :
                        status == 5 ? R.mipmap.ic_borrow_status_success :
                                R.mipmap.ic_borrow_status_going;
    }

    /**
     * Formats createdAt through DateUtils.formatDateTime; null handling is up to that helper.
     */
    public String getCreatedAtText() {
        return DateUtils.formatDateTime(createdAt);
    }

    /**
     * Same rule as for bids: apr 10 with noviceApr 2 gives "10.0% + 2.0%", and with noviceApr 0
     * just "10.0%".
     */
    public String getAprWithNovice() {
        if (noviceApr > 0) {
            return StringUtils.format("%.1f%% + %.1f%%", apr, noviceApr);
        } else {
            return StringUtils.format("%.1f%%", apr);
        }
    }

    /**
     * Supplied statusText wins; only when StringUtils.isEmpty accepts it is the label derived from
     * status (4 gives "收款中", 0 or 9 give "待满标") and stored, so a later setStatus leaves the label
     * unchanged until setStatusText clears it.
     */
    public String getStatusText() {
        if (StringUtils.isEmpty(statusText)) {
            if (status == 3) {
                statusText = "待放款";
            } else if (status == 4) {
                statusText = "收款中";
            } else if (status == 5) {
                statusText = "已成功";
            } else {
                statusText = "待满标";
            }
        }
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getTransferStatusText() {
        return transferStatusText;
    }

    public void setTransferStatusText(String transferStatusText) {
        this.transferStatusText = transferStatusText;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Boxes the primitive field, so the result is never null; an unset amount reads as 0.0.
     */
    public Double getAmount() {
        return amount;
    }

    /**
     * Unboxes the argument into the primitive field, so passing null throws NullPointerException;
     * the other boxed setters behave the same.
     */
    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Double getApr() {
        return apr;
    }

    public void setApr(Double apr) {
        this.apr = apr;
    }

    public String getRepaymentType() {
        return repaymentType;
    }

    public void setRepaymentType(String repaymentType) {
        this.repaymentType = repaymentType;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getTransferStatus() {
        return transferStatus;
    }

    public void setTransferStatus(Integer transferStatus) {
        this.transferStatus = transferStatus;
    }

    public double getProfit() {
        return profit;
    }

    public void setProfit(double profit) {
        this.profit = profit;
    }

    public Long getBidId() {
        return bidId;
    }

    public void setBidId(Long bidId) {
        this.bidId = bidId;
    }

    public Double getBidAmount() {
        return bidAmount;
    }

    public void setBidAmount(Double bidAmount) {
        this.bidAmount = bidAmount;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Double getNoviceApr() {
        return noviceApr;
    }

    public void setNoviceApr(Double noviceApr) {
        this.noviceApr = noviceApr;
    }
}
