/*
 * Connects RegisterFragment's views to its fields and handlers: two clickable views, the
 * send-captcha button and the agreement text, and two edit fields whose edits drive the form
 * check. Each view is found by id, cast and stored on the target; click views get a debounced
 * listener and the fields get a TextWatcher. The views and listeners are kept so unbind can clear
 * the target's fields and detach exactly those listeners.
 */
package com.quanotix.sdtl.fragment.user;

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

public class RegisterFragment_ViewBinding<T extends RegisterFragment> extends BaseFormFragment_ViewBinding<T> {
  private View sendCaptchaView;
  private View agreementView;
  private View usernameView;
  private TextWatcher usernameWatcher;
  private View captchaView;
  private TextWatcher captchaWatcher;

  @UiThread
  public RegisterFragment_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.send_captcha, "field 'mSendCaptchaButton' and method 'sendCaptcha'");
    target.mSendCaptchaButton = Utils.castView(view, R.id.send_captcha, "field 'mSendCaptchaButton'", TextView.class);
    sendCaptchaView = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread's next pass, so a
    // quick double tap opens one confirmation dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendCaptcha();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_agreement, "field 'mAgreement' and method 'toAgreement'");
    target.mAgreement = Utils.castView(view, R.id.txt_agreement, "field 'mAgreement'", TextView.class);
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed so toAgreement can read its tag.
        target.toAgreement(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_username, "field 'mUsername', method 'onFormChange', and method 'onCellphoneChange'");
    target.mUsername = Utils.castView(view, R.id.et_username, "field 'mUsername'", EditText.class);
    usernameView = view;
    usernameWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each edit of the number runs both handlers, first the form check, then the send button's
        // enabled state.
        target.onFormChange();
        target.onCellphoneChange();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(usernameWatcher);
    view = Utils.findRequiredView(source, R.id.et_captcha, "field 'mCaptcha' and method 'onFormChange'");
    target.mCaptcha = Utils.castView(view, R.id.et_captcha, "field 'mCaptcha'", EditText.class);
    captchaView = view;
    captchaWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onFormChange();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(captchaWatcher);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();
    target.mSendCaptchaButton = null;
    target.mAgreement = null;
    target.mUsername = null;
    target.mCaptcha = null;

    // Click listeners are detached before the view references are dropped, so a late click cannot
    // reach the unbound fragment.
    sendCaptchaView.setOnClickListener(null);
    sendCaptchaView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    ((TextView) usernameView).removeTextChangedListener(usernameWatcher);
    usernameWatcher = null;
    usernameView = null;
    ((TextView) captchaView).removeTextChangedListener(captchaWatcher);
    captchaWatcher = null;
    captchaView = null;

  }
}
