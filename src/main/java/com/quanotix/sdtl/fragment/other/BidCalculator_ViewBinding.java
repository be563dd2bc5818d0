/*
 * Connects a BidCalculator to its inflated layout. The constructor looks up the five views by id
 * into the fragment's fields and wires the calculate and close buttons to its methods; unbind
 * reverses each step. The two button views are kept in fields so that their listeners can be
 * removed later.
 */
package com.quanotix.sdtl.fragment.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanotix.sdtl.R;

public class BidCalculator_ViewBinding<T extends BidCalculator> implements Unbinder {
    protected T target;

    private View calculateView;
    private View closeView;

    @UiThread
    public BidCalculator_ViewBinding(final T target, View source) {
        this.target = target;

        // Each required lookup throws when the id is missing or the view has the wrong type, so a
        // layout change shows up at bind time.
        target.mInvestAmount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'mInvestAmount'", EditText.class);
        target.mApr = Utils.findRequiredViewAsType(source, R.id.apr, "field 'mApr'", TextView.class);
        target.mPeriod = Utils.findRequiredViewAsType(source, R.id.period, "field 'mPeriod'", TextView.class);
        target.mRepayment = Utils.findRequiredViewAsType(source, R.id.repayment, "field 'mRepayment'", TextView.class);
        target.mResult = Utils.findRequiredViewAsType(source, R.id.result, "field 'mResult'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_calculate, "method 'calculate'");
        calculateView = view;
        // The debouncing listener ignores a click that comes right after another, so a quick
        // double tap starts only one calculation.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.calculate();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call to unbind throws, because the first call has already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mInvestAmount = null;
        target.mApr = null;
        target.mPeriod = null;
        target.mRepayment = null;
        target.mResult = null;

        calculateView.setOnClickListener(null);
        calculateView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
