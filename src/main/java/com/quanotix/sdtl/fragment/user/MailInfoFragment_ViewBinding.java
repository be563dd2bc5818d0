/*
 * Binds the title, content and time TextViews of a MailInfoFragment by id and clears them again on
 * unbind, following ButterKnife's Unbinder contract. unbind nulls the fields and then the target,
 * so a second call throws.
 */
package com.quanotix.sdtl.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanotix.sdtl.R;

public class MailInfoFragment_ViewBinding<T extends MailInfoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MailInfoFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent from the layout or the view is not a TextView.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of unbind, so reaching here with null means unbind already
    // ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mContent = null;
    target.mTime = null;

    this.target = null;
  }
}
