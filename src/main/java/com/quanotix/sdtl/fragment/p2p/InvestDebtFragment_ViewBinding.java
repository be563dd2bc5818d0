/*
 * Binds the views of an InvestDebtFragment layout to the fragment's fields, forwards user input to
 * its handler methods, and removes all of this again on unbind. The constructor first lets the
 * parent binding attach its own views. It then looks up each required view by id and keeps the
 * listener objects and their views in private fields, so that unbind can detach exactly those
 * listeners. Typing in the amount field calls onFormChange and then onAmountChange, while typing
 * in the password field calls only onFormChange. The payment button and the agreement text get
 * debounced click handlers, and unbind relies on the views the constructor saved.
 */
package com.quanotix.sdtl.fragment.p2p;

import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanotix.sdtl.R;
import com.quanotix.sdtl.base.BaseRefreshFragment_ViewBinding;

public class InvestDebtFragment_ViewBinding<T extends InvestDebtFragment> extends BaseRefreshFragment_ViewBinding<T> {
  /**
   * Kept so that unbind removes amountTextWatcher from the same view it was added to.
   */
  private View amountView;

  private TextWatcher amountTextWatcher;

  private View passwordView;

  private TextWatcher passwordTextWatcher;

  private View paymentButtonView;

  private View agreementView;

  @UiThread
  public InvestDebtFragment_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.mScrollContainer = Utils.findRequiredViewAsType(source, R.id.sv_container, "field 'mScrollContainer'", ScrollView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mReceiveCorpus = Utils.findRequiredViewAsType(source, R.id.receive_corpus, "field 'mReceiveCorpus'", TextView.class);
    target.mOffer = Utils.findRequiredViewAsType(source, R.id.offer, "field 'mOffer'", TextView.class);
    target.mBalance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'mBalance'", TextView.class);
    // findRequiredView throws if R.id.amount is missing, and the description string names the
    // field and both methods for that error message.
    view = Utils.findRequiredView(source, R.id.amount, "field 'mAmount', method 'onFormChange', and method 'onAmountChange'");
    target.mAmount = Utils.castView(view, R.id.amount, "field 'mAmount'", EditText.class);
    amountView = view;
    // On every text change, onFormChange runs first and then onAmountChange; the before and after
    // callbacks do nothing.
    amountTextWatcher = new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onFormChange();
        target.onAmountChange();
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(amountTextWatcher);
    target.mPayment = Utils.findRequiredViewAsType(source, R.id.payment, "field 'mPayment'", TextView.class);
    // The password view gets a separate watcher that calls only onFormChange, so a password edit
    // never triggers the amount handling.
    view = Utils.findRequiredView(source, R.id.password, "field 'mPassword' and method 'onFormChange'");
    target.mPassword = Utils.castView(view, R.id.password, "field 'mPassword'", EditText.class);
    passwordView = view;
    passwordTextWatcher = new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onFormChange();
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(passwordTextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_payment, "field 'mBtnPayment' and method 'confirmPayment'");
    target.mBtnPayment = Utils.castView(view, R.id.btn_payment, "field 'mBtnPayment'", Button.class);
    paymentButtonView = view;
    // A debounced listener means that rapid repeated taps on the payment button do not each call
    // confirmPayment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.confirmPayment();
      }
    });
    // Only a click handler is bound here; the agreement view is not stored on the fragment.
    view = Utils.findRequiredView(source, R.id.txt_agreement, "method 'toAgreement'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The clicked view is passed through to toAgreement.
        target.toAgreement(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Captured before super.unbind(), so the fields below can still be cleared even if the parent
    // drops its target reference.
    T target = this.target;

    super.unbind();
    target.mScrollContainer = null;
    target.mTitle = null;
    target.mReceiveCorpus = null;
    target.mOffer = null;
    target.mBalance = null;
    target.mAmount = null;
    target.mPayment = null;
    target.mPassword = null;
    target.mBtnPayment = null;
    ((TextView) amountView).removeTextChangedListener(amountTextWatcher);
    // The watcher was removed from the view just above, so clearing the references lets the view
    // and the fragment be released separately.
    amountTextWatcher = null;
    amountView = null;
    ((TextView) passwordView).removeTextChangedListener(passwordTextWatcher);
    passwordTextWatcher = null;
    passwordView = null;
    // Detaching the click listeners stops the views from holding the fragment through the
    // anonymous handlers.
    paymentButtonView.setOnClickListener(null);
    paymentButtonView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
  }
}
