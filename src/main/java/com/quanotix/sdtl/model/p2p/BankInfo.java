/*
 * Describes one bank as name, code and limit, built by splitting a delimited string, and shows its
 * name as the text of a picker item.
 */
package com.quanotix.sdtl.model.p2p;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.zaltevan.kit.StringUtils;
import com.quanotix.sdtl.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行数据模型
 */
public class BankInfo extends BaseModel implements IPickerViewData {

    private String name;
    private String code;
    private String limit;

    public BankInfo(String name, String code, String limit) {
        this.name = name;
        this.code = code;
        this.limit = limit;
    }

    /**
     * Splits text on "|" into items and each item on "-", taking the first three parts as name,
     * code and limit; items with fewer parts are skipped and extra parts are dropped, so
     * "A-01-5|B-02" yields only A, and "A-B-01-5" yields name A, code B, limit 01. Text that
     * StringUtils.isNotEmpty rejects gives an empty list, never null.
     */
    public static List<BankInfo> parseList(String text) {
        List<BankInfo> banks = new ArrayList<BankInfo>();
        if (StringUtils.isNotEmpty(text)) {
            String[] items = text.split("\\|");
            for (String item : items) {
                String[] parts = item.split("-");
                if (parts.length >= 3) {
                    banks.add(new BankInfo(parts[0], parts[1], parts[2]));
                }
            }
        }
        return banks;
    }

    /**
     * Joins name and limit with no separator, so name "A" and limit "5" give "A5".
     */
    public String getLimitWithName() {
        return name + limit;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
