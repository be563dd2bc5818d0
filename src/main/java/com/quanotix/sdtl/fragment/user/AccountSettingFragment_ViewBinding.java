/*
 * Binds AccountSettingFragment's two text fields and four click handlers to views in the layout,
 * and clears them on unbind. It implements Unbinder directly and owns the target reference itself.
 * The three account rows share onViewClick, which receives the clicked view so the fragment can
 * switch on its id. unbind may run only once, because a second call finds target null and throws.
 */
package com.quanotix.sdtl.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanotix.sdtl.R;

public class AccountSettingFragment_ViewBinding<T extends AccountSettingFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as already cleared.
   */
  protected T target;

  private View logoutView;

  private View bankcardView;

  private View passwordView;

  private View paymentPasswordView;

  @UiThread
  public AccountSettingFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mUsername = Utils.findRequiredViewAsType(source, R.id.username, "field 'mUsername'", TextView.class);
    target.mCellphone = Utils.findRequiredViewAsType(source, R.id.cellphone, "field 'mCellphone'", TextView.class);
    // The logout button is bound for clicks only, and no fragment field holds it.
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onLogout'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLogout();
      }
    });
    // Each row keeps its own saved view so that unbind can detach that listener.
    view = Utils.findRequiredView(source, R.id.bankcard, "method 'onViewClick'");
    bankcardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.password, "method 'onViewClick'");
    passwordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.payment_password, "method 'onViewClick'");
    paymentPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This guard turns a repeated unbind into an IllegalStateException instead of a
    // NullPointerException on the saved views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mUsername = null;
    target.mCellphone = null;

    logoutView.setOnClickListener(null);
    logoutView = null;
    bankcardView.setOnClickListener(null);
    bankcardView = null;
    passwordView.setOnClickListener(null);
    passwordView = null;
    paymentPasswordView.setOnClickListener(null);
    paymentPasswordView = null;

    // Cleared last, so that only a completed unbind arms the guard above.
    this.target = null;
  }
}
