/*
 * Holds one province's code, name and nested city list as read from a reply. It also gives a
 * picker view the name as the text to show for this entry.
 */
package com.quanotix.sdtl.model.cms;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.quanotix.sdtl.model.Result;

import java.util.List;

/**
 * 省份数据模型
 */
public class ProvinceInfo extends Result implements IPickerViewData {

    private String code;
    private String name;
    /**
     * Each city belongs to this province, so a two-level picker can list a province's cities from
     * here.
     */
    private List<CityInfo> cities;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public List<CityInfo> getCities() {
        return cities;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
