/*
 * Binds and releases the eight TextView fields of an InvestInfoFragment through ButterKnife's
 * Unbinder contract. The constructor looks up each view by id in the given root view and writes it
 * into the target's fields. unbind nulls those fields and drops the target, so the views no longer
 * stay reachable from the fragment after its view is gone. Each instance can be unbound once.
 */
package com.quanotix.sdtl.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanotix.sdtl.R;

public class InvestInfoFragment_ViewBinding<T extends InvestInfoFragment> implements Unbinder {
  /**
   * Becomes null after unbind; the check at the start of unbind relies on this.
   */
  protected T target;

  @UiThread
  public InvestInfoFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the layout or the view is not a
    // TextView, naming the field in its message.
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mRepayment = Utils.findRequiredViewAsType(source, R.id.repayment, "field 'mRepayment'", TextView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'mStatus'", TextView.class);
    target.mApr = Utils.findRequiredViewAsType(source, R.id.apr, "field 'mApr'", TextView.class);
    target.mTransfer = Utils.findRequiredViewAsType(source, R.id.transfer, "field 'mTransfer'", TextView.class);
    target.mAmount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'mAmount'", TextView.class);
    target.mProfit = Utils.findRequiredViewAsType(source, R.id.profit, "field 'mProfit'", TextView.class);
    target.mInvestDate = Utils.findRequiredViewAsType(source, R.id.invest_date, "field 'mInvestDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mName = null;
    target.mRepayment = null;
    target.mStatus = null;
    target.mApr = null;
    target.mTransfer = null;
    target.mAmount = null;
    target.mProfit = null;
    target.mInvestDate = null;

    this.target = null;
  }
}
