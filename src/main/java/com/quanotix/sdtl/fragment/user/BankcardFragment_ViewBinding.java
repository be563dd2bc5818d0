/*
 * Attaches BankcardFragment's tip switcher, add-card view and card list, and routes taps on the
 * add-card view to onCardBinging through a debounced listener. The add-card view is stored on the
 * fragment and also kept here, so that unbind can remove its listener. A second call to unbind
 * throws.
 */
package com.quanotix.sdtl.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanotix.sdtl.R;

public class BankcardFragment_ViewBinding<T extends BankcardFragment> implements Unbinder {
  protected T target;

  private View cardBindingView;

  @UiThread
  public BankcardFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTipsSwitcher = Utils.findRequiredViewAsType(source, R.id.tips_switcher, "field 'mTipsSwitcher'", ViewSwitcher.class);
    // mBtnCardBinding is a plain View, so it is assigned without a cast.
    View view = Utils.findRequiredView(source, R.id.card_binding, "field 'mBtnCardBinding' and method 'onCardBinging'");
    target.mBtnCardBinding = view;
    cardBindingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCardBinging();
      }
    });
    target.mBankcardsView = Utils.findRequiredViewAsType(source, R.id.rv_cards, "field 'mBankcardsView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTipsSwitcher = null;
    target.mBtnCardBinding = null;
    target.mBankcardsView = null;

    cardBindingView.setOnClickListener(null);
    cardBindingView = null;

    this.target = null;
  }
}
