// Stand-in for com.bigkoo.pickerview.model.IPickerViewData (Android-PickerView), which no Maven
// registry serves: an item that gives the text shown for it in an OptionsPickerView.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {

    String getPickerViewText();
}
