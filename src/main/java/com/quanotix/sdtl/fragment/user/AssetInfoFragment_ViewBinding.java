/*
 * Extends the base refresh binding to attach AssetInfoFragment's six amount text views, each of
 * which must exist in the layout. No listeners are added, so unbind only sets the fields to null
 * after the parent has unbound its own views.
 */
package com.quanotix.sdtl.fragment.user;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quanotix.sdtl.R;
import com.quanotix.sdtl.base.BaseRefreshFragment_ViewBinding;

public class AssetInfoFragment_ViewBinding<T extends AssetInfoFragment> extends BaseRefreshFragment_ViewBinding<T> {
  @UiThread
  public AssetInfoFragment_ViewBinding(T target, View source) {
    super(target, source);

    // findRequiredViewAsType throws if a view is missing or has a different type, which makes a
    // layout mismatch fail at bind time rather than at first use.
    target.mCollectAmount = Utils.findRequiredViewAsType(source, R.id.collect_amount, "field 'mCollectAmount'", TextView.class);
    target.mCollectPrincipal = Utils.findRequiredViewAsType(source, R.id.collect_principal, "field 'mCollectPrincipal'", TextView.class);
    target.mCollectInterest = Utils.findRequiredViewAsType(source, R.id.collect_interest, "field 'mCollectInterest'", TextView.class);
    target.mReceiveAmount = Utils.findRequiredViewAsType(source, R.id.receive_amount, "field 'mReceiveAmount'", TextView.class);
    target.mReceivePrincipal = Utils.findRequiredViewAsType(source, R.id.receive_principal, "field 'mReceivePrincipal'", TextView.class);
    target.mReceiveInterest = Utils.findRequiredViewAsType(source, R.id.receive_interest, "field 'mReceiveInterest'", TextView.class);
  }

  @Override
  public void unbind() {
    // Read before super.unbind(), in case the parent clears this.target.
    T target = this.target;

    super.unbind();
    target.mCollectAmount = null;
    target.mCollectPrincipal = null;
    target.mCollectInterest = null;
    target.mReceiveAmount = null;
    target.mReceivePrincipal = null;
    target.mReceiveInterest = null;
  }
}
