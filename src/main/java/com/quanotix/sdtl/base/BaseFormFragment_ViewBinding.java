/*
 * ButterKnife binding for BaseFormFragment: the constructor stores optional lookups of the form
 * layout and the submit button, each null when the layout lacks that id, and unbind clears both
 * fields and then drops the target.
 */
package com.quanotix.sdtl.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanotix.sdtl.R;

public class BaseFormFragment_ViewBinding<T extends BaseFormFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BaseFormFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Optional lookups let BaseFormFragment fall back to its hook ids when these defaults are
    // absent.
    target.mFormLayout = Utils.findOptionalViewAsType(source, R.id.form_layout, "field 'mFormLayout'", ViewGroup.class);
    target.mBtnSubmit = Utils.findOptionalViewAsType(source, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the target is set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFormLayout = null;
    target.mBtnSubmit = null;

    this.target = null;
  }
}
