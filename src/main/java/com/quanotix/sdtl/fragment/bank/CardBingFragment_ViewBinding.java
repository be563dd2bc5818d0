/*
 * Binds CardBingFragment's views and callbacks. The constructor fills the fragment's view fields
 * from source. It attaches a TextWatcher to each of six fields that calls onFormChange on every
 * text change, and adds debounced click listeners for the captcha button and the two picker rows.
 * Each watcher and each listened view is kept here, so unbind can remove exactly the listeners it
 * added, after clearing the fragment's fields.
 */
package com.quanotix.sdtl.fragment.bank;

import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanotix.sdtl.R;
import com.quanotix.sdtl.base.BaseFormFragment_ViewBinding;

public class CardBingFragment_ViewBinding<T extends CardBingFragment> extends BaseFormFragment_ViewBinding<T> {
  /**
   * Watchers are kept because removeTextChangedListener only removes the same instance that was
   * added.
   */
  private TextWatcher bankTypeWatcher;

  private TextWatcher bankCityWatcher;

  private TextWatcher bankcardWatcher;

  private TextWatcher bankPlaceWatcher;

  private TextWatcher cellphoneWatcher;

  private TextWatcher captchaWatcher;

  /**
   * These layout rows open the bank and city pickers and have no field on the fragment.
   */
  private View llBankTypeView;

  private View llBankPlaceView;

  @UiThread
  public CardBingFragment_ViewBinding(final T target, View source) {
    super(target, source);

    target.mRealname = Utils.findRequiredViewAsType(source, R.id.realname, "field 'mRealname'", TextView.class);
    target.mIdcard = Utils.findRequiredViewAsType(source, R.id.idcard, "field 'mIdcard'", TextView.class);
    View view;
    // bank_type is a TextView set by the bank picker, not by typing; watching it makes a selection
    // re-run the form check.
    view = Utils.findRequiredView(source, R.id.bank_type, "field 'mBankType' and method 'onFormChange'");
    target.mBankType = Utils.castView(view, R.id.bank_type, "field 'mBankType'", TextView.class);
    bankTypeView = view;
    // Only onTextChanged forwards, so onFormChange runs once per text change and the other two
    // callbacks do nothing.
    bankTypeWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(bankTypeWatcher);
    // bank_city is watched for the same reason, since the city picker writes its text.
    view = Utils.findRequiredView(source, R.id.bank_city, "field 'mBankCity' and method 'onFormChange'");
    target.mBankCity = Utils.castView(view, R.id.bank_city, "field 'mBankCity'", TextView.class);
    bankCityView = view;
    bankCityWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(bankCityWatcher);
    // The help text is only a field; nothing listens to it.
    target.mBankHelp = Utils.findRequiredViewAsType(source, R.id.bank_help, "field 'mBankHelp'", TextView.class);
    // The four EditText fields below take typed input and share the same watcher pattern.
    view = Utils.findRequiredView(source, R.id.bankcard, "field 'mBankcard' and method 'onFormChange'");
    target.mBankcard = Utils.castView(view, R.id.bankcard, "field 'mBankcard'", EditText.class);
    bankcardView = view;
    bankcardWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(bankcardWatcher);
    view = Utils.findRequiredView(source, R.id.bank_place, "field 'mBankPlace' and method 'onFormChange'");
    target.mBankPlace = Utils.castView(view, R.id.bank_place, "field 'mBankPlace'", EditText.class);
    bankPlaceView = view;
    bankPlaceWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(bankPlaceWatcher);
    view = Utils.findRequiredView(source, R.id.cellphone, "field 'mCellphone' and method 'onFormChange'");
    target.mCellphone = Utils.castView(view, R.id.cellphone, "field 'mCellphone'", EditText.class);
    cellphoneView = view;
    cellphoneWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(cellphoneWatcher);
    view = Utils.findRequiredView(source, R.id.captcha, "field 'mCaptcha' and method 'onFormChange'");
    target.mCaptcha = Utils.castView(view, R.id.captcha, "field 'mCaptcha'", EditText.class);
    captchaView = view;
    captchaWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(captchaWatcher);
    // The captcha button is both a field, because the countdown rewrites its label, and a click
    // target.
    view = Utils.findRequiredView(source, R.id.send_captcha, "field 'mSendCaptchaButton' and method 'sendCaptcha'");
    target.mSendCaptchaButton = Utils.castView(view, R.id.send_captcha, "field 'mSendCaptchaButton'", TextView.class);
    sendCaptchaView = view;
    // Debouncing means a fast double tap opens a single confirm dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendCaptcha();
      }
    });
    // Tapping either row opens its picker through the fragment.
    view = Utils.findRequiredView(source, R.id.ll_bank_type, "method 'onSelectBank'");
    llBankTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectBank();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bank_place, "method 'onSelectCity'");
    llBankPlaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectCity();
      }
    });
  }

  @Override
  public void unbind() {
    // target is read before super.unbind, as in the other bindings.
    T target = this.target;

    super.unbind();
    // Nulling these lets the released views be collected while the fragment lives on.
    target.mRealname = null;
    target.mIdcard = null;
    target.mBankType = null;
    target.mBankCity = null;
    target.mBankHelp = null;
    target.mBankcard = null;
    target.mBankPlace = null;
    target.mCellphone = null;
    target.mCaptcha = null;
    target.mSendCaptchaButton = null;

    ((TextView) bankTypeView).removeTextChangedListener(bankTypeWatcher);
    // With its watcher removed, the view no longer calls into the fragment; then both references
    // are dropped.
    bankTypeWatcher = null;
    bankTypeView = null;
    ((TextView) bankCityView).removeTextChangedListener(bankCityWatcher);
    bankCityWatcher = null;
    bankCityView = null;
    ((TextView) bankcardView).removeTextChangedListener(bankcardWatcher);
    bankcardWatcher = null;
    bankcardView = null;
    ((TextView) bankPlaceView).removeTextChangedListener(bankPlaceWatcher);
    bankPlaceWatcher = null;
    bankPlaceView = null;
    ((TextView) cellphoneView).removeTextChangedListener(cellphoneWatcher);
    cellphoneWatcher = null;
    cellphoneView = null;
    ((TextView) captchaView).removeTextChangedListener(captchaWatcher);
    captchaWatcher = null;
    captchaView = null;
    // Click listeners are removed the same way, since each anonymous listener captures target.
    sendCaptchaView.setOnClickListener(null);
    sendCaptchaView = null;
    llBankTypeView.setOnClickListener(null);
    llBankTypeView = null;
    llBankPlaceView.setOnClickListener(null);
    llBankPlaceView = null;
  }

  /**
   * These view fields, declared after unbind, are what unbind uses to reach the listened views,
   * because the fragment's own fields are already nulled by then.
   */
  private View bankTypeView;

  private View bankCityView;

  private View bankcardView;

  private View bankPlaceView;

  private View cellphoneView;

  private View captchaView;

  /**
   * Also covers the captcha button, whose fragment field is cleared before its listener is
   * removed.
   */
  private View sendCaptchaView;
}
