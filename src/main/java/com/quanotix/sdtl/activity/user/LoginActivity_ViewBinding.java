/*
 * Connects LoginActivity's annotated fields and handlers to the views in its layout. The
 * constructor looks up each view by id in source and casts it into the matching target field. It
 * attaches debounced click listeners that call doLogin and toPassword, and one text watcher per
 * input field that calls onFormChange. Each view that got a listener, and each watcher, is kept in
 * a field so unbind can detach exactly those listeners and null the target's view fields.
 */
package com.quanotix.sdtl.activity.user;

import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanotix.sdtl.R;
import com.quanotix.sdtl.base.BaseActivity_ViewBinding;

public class LoginActivity_ViewBinding<T extends LoginActivity> extends BaseActivity_ViewBinding<T> {
  private View loginButtonView;
  private TextWatcher usernameTextWatcher;
  private View usernameView;
  private TextWatcher passwordTextWatcher;
  private View passwordView;
  private View forgetPasswordView;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // Fails with the quoted description if the layout lacks this id, so a renamed view id or field
    // has to be matched here.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mLoginButton' and method 'doLogin'");
    target.mLoginButton = Utils.castView(view, R.id.btn_login, "field 'mLoginButton'", Button.class);
    loginButtonView = view;
    // The debouncing listener ignores a click that follows too closely on the previous one, so a
    // double tap does not start two login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.doLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_username, "field 'mUsername' and method 'onFormChange'");
    target.mUsername = Utils.castView(view, R.id.et_username, "field 'mUsername'", EditText.class);
    usernameView = view;
    usernameTextWatcher = new TextWatcher() {
      // Only onTextChanged forwards; the other two callbacks are empty, so onFormChange runs once
      // per change.
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onFormChange();
      }

      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(usernameTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_password, "field 'mPassword' and method 'onFormChange'");
    target.mPassword = Utils.castView(view, R.id.et_password, "field 'mPassword'", EditText.class);
    passwordView = view;
    passwordTextWatcher = new TextWatcher() {
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onFormChange();
      }

      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(passwordTextWatcher);
    // mFormLayout gets no listener, so it is not kept in a field and needs no detaching in unbind.
    target.mFormLayout = Utils.findRequiredViewAsType(source, R.id.form_layout, "field 'mFormLayout'", ViewGroup.class);
    forgetPasswordView = Utils.findRequiredView(source, R.id.forget_password, "method 'toPassword'");
    forgetPasswordView.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.toPassword();
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local before super.unbind() runs, so the fields below are cleared on that same
    // object.
    T target = this.target;
    super.unbind();
    target.mLoginButton = null;
    target.mUsername = null;
    target.mPassword = null;
    target.mFormLayout = null;

    // The anonymous listeners hold the final target, so detaching them drops their references to
    // the activity once binding ends.
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    ((TextView) usernameView).removeTextChangedListener(usernameTextWatcher);
    usernameTextWatcher = null;
    usernameView = null;
    ((TextView) passwordView).removeTextChangedListener(passwordTextWatcher);
    passwordTextWatcher = null;
    passwordView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
  }
}
