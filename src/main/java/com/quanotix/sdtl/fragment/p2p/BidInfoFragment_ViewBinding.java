/*
 * Binds a BidInfoFragment to its layout, on top of the bindings its parent class sets up. The
 * constructor looks up each header view, tab view and button by id into the fragment's fields,
 * hooks the calculator and invest buttons to showCalculator and onInvest, and gathers the three
 * tab pages into mTabViews. unbind first lets the parent clear its part, then nulls every field
 * set here and removes both click listeners.
 */
package com.quanotix.sdtl.fragment.p2p;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.flyco.tablayout.SlidingTabLayout;
import com.quanotix.sdtl.R;
import com.quanotix.sdtl.base.BaseRefreshFragment_ViewBinding;
import com.tencent.smtt.sdk.WebView;

public class BidInfoFragment_ViewBinding<T extends BidInfoFragment> extends BaseRefreshFragment_ViewBinding<T> {
    private View investView;
    private View calculatorView;

    @UiThread
    public BidInfoFragment_ViewBinding(final T target, View source) {
        super(target, source);

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.stl_tab, "field 'mTabLayout'", SlidingTabLayout.class);
        target.mTabPager = Utils.findRequiredViewAsType(source, R.id.vp_tab, "field 'mTabPager'", ViewPager.class);
        // tab_intro, tab_more and tab_invest are looked up here and again for mTabViews below.
        // Both lookups for the same id return the same view object.
        target.mTabIntro = Utils.findRequiredView(source, R.id.tab_intro, "field 'mTabIntro'");
        target.mTabMore = Utils.findRequiredViewAsType(source, R.id.tab_more, "field 'mTabMore'", WebView.class);
        target.mTabInvest = Utils.findRequiredViewAsType(source, R.id.tab_invest, "field 'mTabInvest'", RecyclerView.class);
        target.mApr = Utils.findRequiredViewAsType(source, R.id.apr, "field 'mApr'", TextView.class);
        target.mDeadline = Utils.findRequiredViewAsType(source, R.id.deadline, "field 'mDeadline'", TextView.class);
        target.mSchedules = Utils.findRequiredViewAsType(source, R.id.schedules, "field 'mSchedules'", NumberProgressBar.class);
        target.mSurplus = Utils.findRequiredViewAsType(source, R.id.surplus, "field 'mSurplus'", TextView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
        target.mType = Utils.findRequiredViewAsType(source, R.id.type, "field 'mType'", TextView.class);
        target.mRepayment = Utils.findRequiredViewAsType(source, R.id.repayment, "field 'mRepayment'", TextView.class);
        target.mMinInvestAmount = Utils.findRequiredViewAsType(source, R.id.min_invest_amount, "field 'mMinInvestAmount'", TextView.class);
        target.mFullInvest = Utils.findRequiredView(source, R.id.full_invest, "field 'mFullInvest'");
        View view;
        // The calculator view is stored twice: in the fragment's mCalculator, which updateStatus
        // enables or disables, and in calculatorView, so that unbind can remove its listener after
        // the fragment's field is cleared.
        view = Utils.findRequiredView(source, R.id.calculator, "field 'mCalculator' and method 'showCalculator'");
        target.mCalculator = view;
        calculatorView = view;
        // A disabled view delivers no clicks, so this handler and the invest one do not run while
        // the bid is full.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showCalculator();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_invest, "field 'mBtnInvest' and method 'onInvest'");
        target.mBtnInvest = view;
        investView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onInvest();
            }
        });

        // The list order (intro, more, invest) is the pager order and must stay in line with the
        // fragment's tab titles.
        target.mTabViews = Utils.listOf(
                Utils.findRequiredView(source, R.id.tab_intro, "field 'mTabViews'"),
                Utils.findRequiredView(source, R.id.tab_more, "field 'mTabViews'"),
                Utils.findRequiredView(source, R.id.tab_invest, "field 'mTabViews'")
        );
    }

    @Override
    public void unbind() {
        // The target is read into a local variable before super.unbind(), so the fields below can
        // still be cleared even if the parent drops its own reference.
        T target = this.target;
        super.unbind();

        target.mTabLayout = null;
        target.mTabPager = null;
        target.mTabIntro = null;
        target.mTabMore = null;
        target.mTabInvest = null;
        target.mApr = null;
        target.mDeadline = null;
        target.mSchedules = null;
        target.mSurplus = null;
        target.mName = null;
        target.mType = null;
        target.mRepayment = null;
        target.mMinInvestAmount = null;
        target.mFullInvest = null;
        target.mCalculator = null;
        target.mBtnInvest = null;
        target.mTabViews = null;

        // Listeners are removed through the saved views because the fragment's fields were already
        // set to null above.
        investView.setOnClickListener(null);
        investView = null;
        calculatorView.setOnClickListener(null);
        calculatorView = null;
    }
}
