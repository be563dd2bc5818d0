/*
 * ButterKnife binding for BaseRefreshFragment: the constructor stores an optional lookup of
 * srl_refresh, which is null when absent, and unbind clears it.
 */
package com.quanotix.sdtl.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanotix.sdtl.R;

public class BaseRefreshFragment_ViewBinding<T extends BaseRefreshFragment> implements Unbinder {
  /**
   * Protected so that subclass bindings can read and check it before calling super.unbind.
   */
  protected T target;

  @UiThread
  public BaseRefreshFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findOptionalViewAsType(source, R.id.srl_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshLayout = null;

    this.target = null;
  }
}
