/*
 * Describes an investable bid as Gson reads it, where several fields accept either of two JSON
 * keys, and turns raw codes into display values: discount flags, novice status, rate text, type
 * icon and borrow-type label. The novice status is derived lazily from noviceFlag into a cached
 * Boolean that a setter can override.
 */
package com.quanotix.sdtl.model.p2p;

import com.google.gson.annotations.SerializedName;
import com.zaltevan.kit.StringUtils;
import com.quanotix.sdtl.R;
import com.quanotix.sdtl.model.Result;

/**
 * 标的数据模型
 */
public class BidInfo extends Result {

    @SerializedName(value = "bid_type_name")
    private String typeName;
    @SerializedName(value = "is_enterprise_bid")
    private boolean isEnterpriseBid;
    /**
     * Gson accepts either "title" or "borrowTitle" for this field; the other annotated fields with
     * an alternate key work the same way.
     */
    @SerializedName(value = "title", alternate = "borrowTitle")
    private String title;
    private double amount;
    @SerializedName(value = "apr", alternate = "annualRate")
    private double apr;
    @SerializedName(value = "novice_flag", alternate = "noviceFlag")
    private int noviceFlag;
    /**
     * Stays null until isNoviceBid() fills it from noviceFlag or setNoviceBid() sets it, so a
     * value from the setter wins over the flag.
     */
    private Boolean isNoviceBid;
    @SerializedName(value = "novice_apr", alternate = "noviceApr")
    private double noviceApr;
    private int period;
    @SerializedName(value = "period_unit")
    private int periodUnit;
    @SerializedName(value = "repayment_type_name", alternate = "paymentMode")
    private String repayment;
    @SerializedName(value = "min_invest_amount", alternate = "minAllowInvestAmount")
    private double minInvestAmount;
    @SerializedName(value = "surplus_invest_amount", alternate = "needAmount")
    private double surplusInvestAmount;
    private String deadline;
    private double schedules;
    @SerializedName(value = "description", alternate = "bidDescription")
    private String description;
    /**
     * repaymentType is an int read from "paymentType", while repayment holds the text read from
     * "repayment_type_name" or "paymentMode".
     */
    @SerializedName(value = "paymentType")
    private int repaymentType;
    private int discountType;
    @SerializedName(value = "borrowtype")
    private String borrowType;

    /**
     * isRedpackUsable is true for 1 and 3 and isCouponUsable for 2 and 3, so 3 enables both and
     * any other value, including the default 0, enables neither.
     */
    public boolean isRedpackUsable() {
        return discountType == 1 || discountType == 3;
    }

    public boolean isCouponUsable() {
        return discountType == 2 || discountType == 3;
    }

    /**
     * Computes the answer once: noviceFlag 1 gives true and any other value false, and the result
     * is cached, so later changes to noviceFlag are not seen.
     */
    public boolean isNoviceBid() {
        if (isNoviceBid == null) {
            isNoviceBid = noviceFlag == 1;
        }
        return isNoviceBid;
    }

    /**
     * Shows the novice rate only when it is positive, each rate to one decimal: apr 8.5 with
     * noviceApr 1.2 gives "8.5% + 1.2%", and with noviceApr 0 gives "8.5%".
     */
    public String getAprWithNovice() {
        if (noviceApr > 0) {
            return StringUtils.format("%.1f%% + %.1f%%", apr, noviceApr);
        } else {
            return StringUtils.format("%.1f%%", apr);
        }
    }

    /**
     * Checks in order, so an enterprise bid gets the enterprise icon even when its type name
     * matches the second case; any other type falls through to the last icon.
     */
    public int getTypeIcon() {
        if (isEnterpriseBid) {
            return R.mipmap.ic_listitem_bid_enterprise;
        } else if ("天龙赢".equals(typeName)) {
            return R.mipmap.ic_listitem_bid_ying;
        } else {
            return R.mipmap.ic_listitem_bid_bao;
        }
    }

    /**
     * Maps codes "1" to "5" to their labels; "5", any unknown code and null all give the same last
     * label.
     */
    public String getBorrowType() {
        // The label goes into a local, so the code in the field stays for the next call.
        String borrowType = this.borrowType;
        if ("1".equals(borrowType)) {
            borrowType = "净值借款";
        } else if ("2".equals(borrowType)) {
            borrowType = "秒还借款";
        } else if ("3".equals(borrowType)) {
            borrowType = "普通借款";
        } else if ("4".equals(borrowType)) {
            borrowType = "实地考察借款";
        } else if ("5".equals(borrowType)) {
            borrowType = "机构担保借款";
        } else {
            borrowType = "机构担保借款";
        }
        return borrowType;
    }

    public void setBorrowType(String borrowType) {
        this.borrowType = borrowType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getApr() {
        return apr;
    }

    public void setApr(double apr) {
        this.apr = apr;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public int getPeriodUnit() {
        return periodUnit;
    }

    public void setPeriodUnit(int periodUnit) {
        this.periodUnit = periodUnit;
    }

    public String getRepayment() {
        return repayment;
    }

    public void setRepayment(String repayment) {
        this.repayment = repayment;
    }

    public double getMinInvestAmount() {
        return minInvestAmount;
    }

    public void setMinInvestAmount(double minInvestAmount) {
        this.minInvestAmount = minInvestAmount;
    }

    public double getSurplusInvestAmount() {
        return surplusInvestAmount;
    }

    public void setSurplusInvestAmount(double surplusInvestAmount) {
        this.surplusInvestAmount = surplusInvestAmount;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public double getSchedules() {
        return schedules;
    }

    public void setSchedules(double schedules) {
        this.schedules = schedules;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getRepaymentType() {
        return repaymentType;
    }

    public void setRepaymentType(int repaymentType) {
        this.repaymentType = repaymentType;
    }

    /**
     * Overrides the value derived from noviceFlag for every later isNoviceBid() call.
     */
    public void setNoviceBid(boolean noviceBid) {
        this.isNoviceBid = noviceBid;
    }

    public double getNoviceApr() {
        return noviceApr;
    }

    public void setNoviceApr(double noviceApr) {
        this.noviceApr = noviceApr;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public boolean isEnterpriseBid() {
        return isEnterpriseBid;
    }

    public void setEnterpriseBid(boolean enterpriseBid) {
        isEnterpriseBid = enterpriseBid;
    }

    public int getDiscountType() {
        return discountType;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }
}
