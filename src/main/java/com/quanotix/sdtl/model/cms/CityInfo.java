/*
 * City model with a code and a name; the name is also the text a picker view shows for this entry.
 */
package com.quanotix.sdtl.model.cms;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.quanotix.sdtl.model.BaseModel;

/**
 * 城市数据模型
 */
public class CityInfo extends BaseModel implements IPickerViewData {

    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
