/*
 * ButterKnife binding for BaseListFragment: the parent binding first looks up the optional
 * srl_refresh view, then srl and list are looked up as required views, so a layout missing either
 * fails at bind time.
 */
package com.quanotix.sdtl.base;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.quanotix.sdtl.R;

public class BaseListFragment_ViewBinding<T extends BaseListFragment> extends BaseRefreshFragment_ViewBinding<T> {
  @UiThread
  public BaseListFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // These fields are cleared before super.unbind, because that call sets the target to null.
    target.mRefreshLayout = null;
    target.mRecyclerView = null;

    super.unbind();
  }
}
