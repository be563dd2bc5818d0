/*
 * Wires a HomeFragment.ViewHeader to its inflated header view. The constructor stores the banner
 * view in the header's banner field and attaches click listeners. The guide, security and about
 * text views all call onOpenUrl with the clicked view cast to TextView, and the register view
 * calls onRegister. Each clicked view is kept in a field so unbind can detach its listener and
 * null the references and the target; calling unbind twice throws IllegalStateException.
 */
package com.quanotix.sdtl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanotix.sdtl.R;
import com.youth.banner.Banner;

public class HomeFragment$ViewHeader_ViewBinding<T extends HomeFragment.ViewHeader> implements Unbinder {
  protected T target;

  private View guideView;

  private View securityView;

  private View aboutView;

  private View registerView;

  @UiThread
  public HomeFragment$ViewHeader_ViewBinding(final T target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    View view;
    // findRequiredView throws if the id is absent from the view tree, and the quoted text names
    // the bound method in that error message.
    view = Utils.findRequiredView(source, R.id.tv_guide, "method 'onOpenUrl'");
    guideView = view;
    // The debouncing listener ignores a repeat click that arrives before the first has finished
    // dispatching, so a quick double tap opens a single page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // castParam checks that the clicked view is a TextView and throws, using these names, if
        // it is not.
        target.onOpenUrl(Utils.castParam(clicked, "doClick", 0, "onOpenUrl", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_security, "method 'onOpenUrl'");
    securityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onOpenUrl(Utils.castParam(clicked, "doClick", 0, "onOpenUrl", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about, "method 'onOpenUrl'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onOpenUrl(Utils.castParam(clicked, "doClick", 0, "onOpenUrl", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onRegister'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRegister();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.banner = null;

    // Listeners are removed before the views are dropped, so a later click cannot reach a target
    // whose bindings are cleared.
    guideView.setOnClickListener(null);
    guideView = null;
    securityView.setOnClickListener(null);
    securityView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    registerView.setOnClickListener(null);
    registerView = null;

    this.target = null;
  }
}
