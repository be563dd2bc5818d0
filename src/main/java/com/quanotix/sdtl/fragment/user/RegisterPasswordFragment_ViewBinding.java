/*
 * Connects RegisterPasswordFragment's views without a base binding: both password fields report
 * each edit to onFormChange, the referrer field is only looked up, and the next button calls
 * onNext through a debounced click listener. unbind clears the target's fields, removes the same
 * watcher and click listener instances that were attached, then drops target so a second call
 * fails.
 */
package com.quanotix.sdtl.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanotix.sdtl.R;

public class RegisterPasswordFragment_ViewBinding<T extends RegisterPasswordFragment> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind; null marks the bindings as cleared.
   */
  protected T target;

  private View passwordView;
  private TextWatcher passwordWatcher;
  private View rePasswordView;
  private TextWatcher rePasswordWatcher;
  private View nextView;

  @UiThread
  public RegisterPasswordFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.password, "field 'mPassword' and method 'onFormChange'");
    target.mPassword = Utils.castView(view, R.id.password, "field 'mPassword'", EditText.class);
    passwordView = view;
    passwordWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(passwordWatcher);
    view = Utils.findRequiredView(source, R.id.re_password, "field 'mRePassword' and method 'onFormChange'");
    target.mRePassword = Utils.castView(view, R.id.re_password, "field 'mRePassword'", EditText.class);
    rePasswordView = view;
    rePasswordWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(rePasswordWatcher);
    // The referrer has no listener, so its view is not kept and it is only nulled in unbind.
    target.mReferrer = Utils.findRequiredViewAsType(source, R.id.referrer, "field 'mReferrer'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onNext'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNext();
      }
    });
  }

  /**
   * CallSuper means a subclass overriding unbind must call this one, or these fields and listeners
   * stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of failing on the nulled views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPassword = null;
    target.mRePassword = null;
    target.mReferrer = null;
    target.mBtnNext = null;

    ((TextView) passwordView).removeTextChangedListener(passwordWatcher);
    passwordWatcher = null;
    passwordView = null;
    ((TextView) rePasswordView).removeTextChangedListener(rePasswordWatcher);
    rePasswordWatcher = null;
    rePasswordView = null;
    // The click listener is removed before the view is dropped, so a late click cannot call onNext
    // on the unbound fragment.
    nextView.setOnClickListener(null);
    nextView = null;

    // Cleared last, after every listener is removed, so the guard above trips on any later call.
    this.target = null;
  }
}
