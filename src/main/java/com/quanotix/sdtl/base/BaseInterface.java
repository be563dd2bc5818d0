/*
 * Hooks shared by the base activity and fragments: layout id, login requirement, back button and
 * the three init steps.
 */
package com.quanotix.sdtl.base;

public interface BaseInterface {

	int getLayoutResId();

	boolean isRequireLogin();

	boolean hasBackButton();

	void onInitArgs();

	void onInitView();

	void onInitData();
}
