/*
 * Connects DebtInfoFragment to its inflated layout through ButterKnife: the constructor looks up
 * each view by id, assigns it to the fragment's field and hooks the invest button's click to
 * onInvest. The superclass binding runs first for the fields it handles. unbind reverses this and
 * clears every field and the click listener, so the fragment keeps no views after its view is
 * gone.
 */
package com.quanotix.sdtl.fragment.p2p;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.quanotix.sdtl.R;
import com.quanotix.sdtl.base.BaseRefreshFragment_ViewBinding;
import com.tencent.smtt.sdk.WebView;

public class DebtInfoFragment_ViewBinding<T extends DebtInfoFragment> extends BaseRefreshFragment_ViewBinding<T> {
  /**
   * Kept apart from target.mBtnInvest so unbind can still remove the listener after that field has
   * been cleared.
   */
  private View investView;

  @UiThread public DebtInfoFragment_ViewBinding(final T target, View source) {
    super(target, source);

    // Each required lookup throws if the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.stl_tab, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mTabPager = Utils.findRequiredViewAsType(source, R.id.vp_tab, "field 'mTabPager'", ViewPager.class);
    target.mTabIntro = Utils.findRequiredView(source, R.id.tab_intro, "field 'mTabIntro'");
    target.mTabMore = Utils.findRequiredViewAsType(source, R.id.tab_more, "field 'mTabMore'", WebView.class);
    target.mTabInvest = Utils.findRequiredViewAsType(source, R.id.tab_invest, "field 'mTabInvest'", RecyclerView.class);
    target.mApr = Utils.findRequiredViewAsType(source, R.id.apr, "field 'mApr'", TextView.class);
    target.mOffer = Utils.findRequiredViewAsType(source, R.id.offer, "field 'mOffer'", TextView.class);
    target.mExpiredAt = Utils.findRequiredViewAsType(source, R.id.expired_at, "field 'mExpiredAt'", TextView.class);
    target.mBidAmount = Utils.findRequiredViewAsType(source, R.id.bid_amount, "field 'mBidAmount'", TextView.class);
    target.mCorpus = Utils.findRequiredViewAsType(source, R.id.corpus, "field 'mCorpus'", TextView.class);
    target.mReceiveMoney = Utils.findRequiredViewAsType(source, R.id.receive_money, "field 'mReceiveMoney'", TextView.class);
    target.mReceiptMoney = Utils.findRequiredViewAsType(source, R.id.receipt_money, "field 'mReceiptMoney'", TextView.class);
    target.mReceiveCorpus = Utils.findRequiredViewAsType(source, R.id.receive_corpus, "field 'mReceiveCorpus'", TextView.class);
    target.mSurplusMoney = Utils.findRequiredViewAsType(source, R.id.surplus_money, "field 'mSurplusMoney'", TextView.class);
    target.mOverdue = Utils.findRequiredViewAsType(source, R.id.overdue, "field 'mOverdue'", TextView.class);
    target.mRepaidAt = Utils.findRequiredViewAsType(source, R.id.repaid_at, "field 'mRepaidAt'", TextView.class);
    target.mFullInvest = Utils.findRequiredView(source, R.id.full_invest, "field 'mFullInvest'");
    View view;
    // One lookup serves both the mBtnInvest field and the onInvest click handler.
    view = Utils.findRequiredView(source, R.id.btn_invest, "field 'mBtnInvest' and method 'onInvest'");
    target.mBtnInvest = view;
    investView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls onInvest once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInvest();
      }
    });
    // Looks up the three tab views again and wraps them in a list, in the order the pager adapter
    // serves them.
    target.mTabViews = Utils.listOf(
        Utils.findRequiredView(source, R.id.tab_intro, "field 'mTabViews'"), 
        Utils.findRequiredView(source, R.id.tab_more, "field 'mTabViews'"), 
        Utils.findRequiredView(source, R.id.tab_invest, "field 'mTabViews'"));
  }

  @Override public void unbind() {
    // Target is read into a local before super.unbind, so the fields below can still be cleared
    // whatever the superclass does with its own reference.
    T target = this.target;
    super.unbind();

    target.mTabLayout = null;
    target.mTabPager = null;
    target.mTabIntro = null;
    target.mTabMore = null;
    target.mTabInvest = null;
    target.mApr = null;
    target.mOffer = null;
    target.mExpiredAt = null;
    target.mBidAmount = null;
    target.mCorpus = null;
    target.mReceiveMoney = null;
    target.mReceiptMoney = null;
    target.mReceiveCorpus = null;
    target.mSurplusMoney = null;
    target.mOverdue = null;
    target.mRepaidAt = null;
    target.mFullInvest = null;
    target.mBtnInvest = null;
    target.mTabViews = null;

    // Removing the listener drops the anonymous listener's reference to the fragment.
    investView.setOnClickListener(null);
    investView = null;
  }
}
