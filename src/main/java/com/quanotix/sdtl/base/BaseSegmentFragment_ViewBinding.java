/*
 * Connects a BaseSegmentFragment to its inflated layout. The constructor finds vp_container as a
 * ViewPager and stores it in mViewPager. unbind nulls that field and the stored target, and a
 * second unbind throws IllegalStateException.
 */
package com.quanotix.sdtl.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanotix.sdtl.R;

public class BaseSegmentFragment_ViewBinding<T extends BaseSegmentFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BaseSegmentFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;

    this.target = null;
  }
}
