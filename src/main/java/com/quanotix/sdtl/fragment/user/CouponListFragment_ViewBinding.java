/*
 * Adds CouponListFragment's tab bar to the parent list binding. On unbind, it clears the tab bar
 * after the parent's own unbind, using the target captured beforehand.
 */
package com.quanotix.sdtl.fragment.user;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.quanotix.sdtl.R;
import com.quanotix.sdtl.base.BaseListFragment_ViewBinding;

public class CouponListFragment_ViewBinding<T extends CouponListFragment> extends BaseListFragment_ViewBinding<T> {
  @UiThread
  public CouponListFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.mTabBar = Utils.findRequiredViewAsType(source, R.id.stl_tab, "field 'mTabBar'", CommonTabLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();
    target.mTabBar = null;
  }
}
