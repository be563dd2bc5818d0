/*
 * Binds a MyFragment to the views of its inflated layout and routes their taps back to the
 * fragment. The constructor runs the base binding first. It then looks up each required view by
 * id, stores the views the fragment declares in the fragment's fields, and attaches debounced
 * click listeners. Nine of those listeners forward to onViewClick and one forwards to onLogin.
 * Clickable views are also kept in this object's own fields, so unbind can detach exactly those
 * listeners and then clear both sets of references. unbind relies on the constructor having filled
 * every field.
 */
package com.quanotix.sdtl.fragment;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanotix.sdtl.R;
import com.quanotix.sdtl.base.BaseRefreshFragment_ViewBinding;

public class MyFragment_ViewBinding<T extends MyFragment> extends BaseRefreshFragment_ViewBinding<T> {
  /**
   * The binding holds its own references to clickable views, because some of them (login, top up
   * and others) have no field on the fragment, and unbind still has to reach them.
   */
  private View myMailView;

  private View loginView;

  private View topUpView;

  private View withdrawView;

  private View investView;

  private View dealView;

  private View assetView;

  private View couponView;

  private View shareView;

  private View accountSettingView;

  @UiThread
  public MyFragment_ViewBinding(final T target, View source) {
    super(target, source);

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class; the quoted text names the binding in that error.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mHeaderSwitcher = Utils.findRequiredViewAsType(source, R.id.vs_header, "field 'mHeaderSwitcher'", ViewSwitcher.class);
    target.mAmount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'mAmount'", TextView.class);
    target.mBalance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'mBalance'", TextView.class);
    target.mFrozen = Utils.findRequiredViewAsType(source, R.id.frozen, "field 'mFrozen'", TextView.class);
    // One local is reused for each view that needs a listener, with or without a fragment field.
    View view;
    // my_mail is both a fragment field and a click target, so it is found untyped first and then
    // cast with castView.
    view = Utils.findRequiredView(source, R.id.my_mail, "field 'mMyMail' and method 'onViewClick'");
    target.mMyMail = Utils.castView(view, R.id.my_mail, "field 'mMyMail'", TextView.class);
    myMailView = view;
    // The debouncing listener ignores a tap that arrives before the previous one has been let
    // through on the main thread, so a fast double tap reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onViewClick can tell its many callers apart by id.
        target.onViewClick(p0);
      }
    });
    // The login button gets only a listener, and onLogin takes no view argument.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onLogin'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogin();
      }
    });
    // From here on, each button or text view shares onViewClick and gets no fragment field.
    view = Utils.findRequiredView(source, R.id.btn_top_up, "method 'onViewClick'");
    topUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_withdraw, "method 'onViewClick'");
    withdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invest, "method 'onViewClick'");
    investView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_deal, "method 'onViewClick'");
    dealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_asset, "method 'onViewClick'");
    assetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_coupon, "method 'onViewClick'");
    couponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The account setting view is the last click binding; unbind detaches the listeners in the
    // same order they were added here.
    view = Utils.findRequiredView(source, R.id.tv_account_setting, "method 'onViewClick'");
    accountSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is read into a local before super.unbind runs, so the clearing below still reaches
    // the fragment whatever the base class does with its own reference.
    T target = this.target;

    super.unbind();
    // Nulling these fields lets the released view hierarchy be collected while the fragment object
    // lives on.
    target.mRefreshLayout = null;
    target.mHeaderSwitcher = null;
    target.mAmount = null;
    target.mBalance = null;
    target.mFrozen = null;
    target.mMyMail = null;

    // Removing each listener drops the anonymous class that captures target, so the view no longer
    // points back at the fragment.
    myMailView.setOnClickListener(null);
    myMailView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    topUpView.setOnClickListener(null);
    topUpView = null;
    withdrawView.setOnClickListener(null);
    withdrawView = null;
    investView.setOnClickListener(null);
    investView = null;
    dealView.setOnClickListener(null);
    dealView = null;
    assetView.setOnClickListener(null);
    assetView = null;
    couponView.setOnClickListener(null);
    couponView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    // This last listener is removed before its reference is dropped, matching every other click
    // binding above.
    accountSettingView.setOnClickListener(null);
    accountSettingView = null;
  }
}
