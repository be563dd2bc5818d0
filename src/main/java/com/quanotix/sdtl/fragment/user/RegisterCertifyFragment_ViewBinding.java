/*
 * Binds the certify form's two edit fields onto a RegisterCertifyFragment and sends every edit in
 * either field to its onFormChange, on top of what the base form binding sets up. The constructor
 * finds each view, stores it on the target and attaches a TextWatcher. unbind undoes this by
 * clearing the target's fields and removing those same watcher instances, which is why each view
 * and watcher is kept in a field.
 */
package com.quanotix.sdtl.fragment.user;

import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quanotix.sdtl.R;
import com.quanotix.sdtl.base.BaseFormFragment_ViewBinding;

public class RegisterCertifyFragment_ViewBinding<T extends RegisterCertifyFragment> extends BaseFormFragment_ViewBinding<T> {
  private View realnameView;
  private TextWatcher realnameWatcher;
  private View idcardView;
  private TextWatcher idcardWatcher;

  @UiThread
  public RegisterCertifyFragment_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // findRequiredView fails when the layout has no view with this id, and the text names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.realname, "field 'mRealname' and method 'onFormChange'");
    target.mRealname = Utils.castView(view, R.id.realname, "field 'mRealname'", EditText.class);
    realnameView = view;
    realnameWatcher = new TextWatcher() {
      // Only onTextChanged forwards to the target, so onFormChange runs once per edit, before
      // afterTextChanged.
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
    ((TextView) view).addTextChangedListener(realnameWatcher);
    view = Utils.findRequiredView(source, R.id.idcard, "field 'mIdcard' and method 'onFormChange'");
    target.mIdcard = Utils.castView(view, R.id.idcard, "field 'mIdcard'", EditText.class);
    idcardView = view;
    idcardWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(idcardWatcher);
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind, so the fields below can still be
    // cleared even if the base drops its own reference.
    T target = this.target;

    super.unbind();
    target.mRealname = null;
    target.mIdcard = null;

    ((TextView) realnameView).removeTextChangedListener(realnameWatcher);
    realnameWatcher = null;
    realnameView = null;
    ((TextView) idcardView).removeTextChangedListener(idcardWatcher);
    idcardWatcher = null;
    idcardView = null;

  }
}
