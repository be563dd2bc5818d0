/*
 * Connects the fragment's fields to the views in its layout and forwards view events to its
 * handler methods, then undoes all of it in unbind. The constructor looks up each required view in
 * source and casts it to the field's type. The amount field gets one watcher that calls
 * onFormChange and then onAmountChange, so the button state is set before the payment and timer
 * are updated. Clicks on the payment, agreement, all-in and coupon views go through debouncing
 * listeners. unbind clears the fields and detaches every watcher and listener from the same views
 * it attached them to.
 */
package com.quanotix.sdtl.fragment.p2p;

import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanotix.sdtl.R;
import com.quanotix.sdtl.base.BaseRefreshFragment_ViewBinding;

/**
 * Views with a watcher or click listener are kept here only so unbind can detach from those exact
 * instances.
 */
public class InvestBidFragment_ViewBinding<T extends InvestBidFragment> extends BaseRefreshFragment_ViewBinding<T> {
  private View amountView;
  private TextWatcher amountWatcher;
  private View passwordView;
  private TextWatcher passwordWatcher;
  private View btnPaymentView;
  private View txtAgreementView;
  private View btnAllinView;
  private View couponLayoutView;

  @UiThread
  public InvestBidFragment_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.mScrollContainer = Utils.findRequiredViewAsType(source, R.id.sv_container, "field 'mScrollContainer'", ScrollView.class);
    target.mLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'mLogo'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mApr = Utils.findRequiredViewAsType(source, R.id.apr, "field 'mApr'", TextView.class);
    target.mDeadline = Utils.findRequiredViewAsType(source, R.id.deadline, "field 'mDeadline'", TextView.class);
    target.mSurplus = Utils.findRequiredViewAsType(source, R.id.surplus, "field 'mSurplus'", TextView.class);
    target.mBalance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'mBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.amount, "field 'mAmount', method 'onFormChange', and method 'onAmountChange'");
    target.mAmount = Utils.castView(view, R.id.amount, "field 'mAmount'", EditText.class);
    amountView = view;
    // Only onTextChanged forwards; the other two callbacks are empty, so handlers see the text as
    // it is during the change.
    amountWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // onFormChange runs before onAmountChange on every amount edit.
        target.onFormChange();
        target.onAmountChange();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

      }

      @Override
      public void afterTextChanged(Editable p0) {

      }
    };
    ((TextView) view).addTextChangedListener(amountWatcher);
    target.mProfit = Utils.findRequiredViewAsType(source, R.id.profit, "field 'mProfit'", TextView.class);
    target.mPayment = Utils.findRequiredViewAsType(source, R.id.payment, "field 'mPayment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.password, "field 'mPassword' and method 'onFormChange'");
    target.mPassword = Utils.castView(view, R.id.password, "field 'mPassword'", EditText.class);
    passwordView = view;
    passwordWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onFormChange();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

      }

      @Override
      public void afterTextChanged(Editable p0) {

      }
    };
    ((TextView) view).addTextChangedListener(passwordWatcher);
    view = Utils.findRequiredView(source, R.id.btn_payment, "field 'mBtnPayment' and method 'confirmPayment'");
    target.mBtnPayment = Utils.castView(view, R.id.btn_payment, "field 'mBtnPayment'", Button.class);
    btnPaymentView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap does not call confirmPayment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmPayment();
      }
    });
    target.mRedpackCouponTips = Utils.findRequiredViewAsType(source, R.id.tv_redpack_coupon, "field 'mRedpackCouponTips'", TextView.class);
    // The agreement view has no field; the clicked view is passed on so toAgreement can read its
    // tag.
    view = Utils.findRequiredView(source, R.id.txt_agreement, "method 'toAgreement'");
    txtAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAgreement(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_allin, "method 'allIn'");
    btnAllinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.coupon_layout, "method 'onSelectCoupon'");
    couponLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectCoupon();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before super.unbind runs, so the fields below can still be
    // cleared.
    T target = this.target;
    super.unbind();
    target.mScrollContainer = null;
    target.mLogo = null;
    target.mTitle = null;
    target.mApr = null;
    target.mDeadline = null;
    target.mSurplus = null;
    target.mBalance = null;
    target.mAmount = null;
    target.mProfit = null;
    target.mPayment = null;
    target.mPassword = null;
    target.mBtnPayment = null;
    target.mRedpackCouponTips = null;

    ((TextView) amountView).removeTextChangedListener(amountWatcher);
    amountWatcher = null;
    amountView = null;
    ((TextView) passwordView).removeTextChangedListener(passwordWatcher);
    passwordWatcher = null;
    passwordView = null;
    btnPaymentView.setOnClickListener(null);
    btnPaymentView = null;
    txtAgreementView.setOnClickListener(null);
    txtAgreementView = null;
    btnAllinView.setOnClickListener(null);
    btnAllinView = null;
    couponLayoutView.setOnClickListener(null);
    couponLayoutView = null;
  }
}
