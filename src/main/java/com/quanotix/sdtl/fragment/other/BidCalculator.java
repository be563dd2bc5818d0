/*
 * Shows a dialog that takes an investment amount for one bid and sends it to the server with the
 * bid's rate, period and repayment type. It then shows the interest that comes back, formatted as
 * currency. The bid arrives as a serializable argument in onCreate, and its fixed facts are
 * written to the labels once the views exist. A tap on calculate first checks the input; when the
 * amount is a number it starts one request, whose callbacks drive a loading indicator and the
 * result label.
 */
package com.quanotix.sdtl.fragment.other;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaltevan.kit.StringUtils;
import com.zaltevan.kit.ToastUtils;
import com.quanotix.sdtl.R;
import com.quanotix.sdtl.api.ApiClient;
import com.quanotix.sdtl.api.HttpResponseHandler;
import com.quanotix.sdtl.api.response.BidCalculateResponse;
import com.quanotix.sdtl.kit.UIKit;
import com.quanotix.sdtl.model.Result;
import com.quanotix.sdtl.model.p2p.BidInfo;

import java.text.NumberFormat;

public class BidCalculator extends DialogFragment {
    /**
     * The caller must set this argument before the dialog is shown, because onCreate and
     * onViewCreated use the bid without a check.
     */
    public static final String ARGS_BID = "args_bid";

    @BindView(R.id.amount)
    EditText mInvestAmount;
    @BindView(R.id.apr)
    TextView mApr;
    @BindView(R.id.period)
    TextView mPeriod;
    @BindView(R.id.repayment)
    TextView mRepayment;
    @BindView(R.id.result)
    TextView mResult;

    BidInfo mBid;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The style is set in onCreate, before the dialog itself is built, so the title bar is
        // left out and the calculator theme applies.
        setStyle(STYLE_NO_TITLE, R.style.AppTheme_Dialog_Calculator);

        mBid = (BidInfo) getArguments().getSerializable(ARGS_BID);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
    Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bid_calculator, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mApr.setText(getString(R.string.format_percent, mBid.getApr()));
        mPeriod.setText(mBid.getDeadline());
        mRepayment.setText(mBid.getRepayment());
    }

    @OnClick(R.id.btn_calculate)
    void calculate() {
        // An empty field, or one that is no number, stops here with a toast, so no request is sent.
        if (!StringUtils.isNumber(mInvestAmount.getText())) {
            ToastUtils.showShort(getActivity(), "请输入投资金额");

            return;
        }

        // Parsing relies on the isNumber check above having passed, and trim drops any spaces
        // around the number.
        double amount = Double.valueOf(mInvestAmount.getText().toString().trim());
        // Maps the bid's period unit to the period and unit code that the calculate call takes.
        // Unit -1 multiplies the period by 12 and sends code 2, unit 0 sends the period as it is
        // with code 2, and any other unit sends it with code 1. For example, period 3 with unit -1
        // is sent as 36 with code 2.
        int period;
        int periodUnit;
        if (mBid.getPeriodUnit() == -1) {
            period = mBid.getPeriod() * 12;
            periodUnit = 2;
        } else if (mBid.getPeriodUnit() == 0) {
            period = mBid.getPeriod();
            periodUnit = 2;
        } else {
            period = mBid.getPeriod();
            periodUnit = 1;
        }

        // Each valid tap starts its own request; the loading indicator shows in onStart and hides
        // in onFinish.
        ApiClient.bidCalculate(amount, mBid.getApr(), period, mBid.getRepaymentType(),
                0, 0.0, periodUnit, new HttpResponseHandler<BidCalculateResponse>() {
                    @Override
                    public void onSuccess(BidCalculateResponse response) {
                        NumberFormat format = NumberFormat.getCurrencyInstance();
                        mResult.setText(format.format(response.getInterest()));
                    }

                    @Override
                    public void onFailure(Result result) {
                        // The toast appears only while the dialog is visible and its activity is
                        // alive, since a failure can arrive after the dialog has closed.
                        if (getUserVisibleHint() && getActivity() != null
                                && !getActivity().isFinishing()) {
                            ToastUtils.showShort(getActivity(), result.msg());
                        }
                    }

                    @Override
                    public void onStart() {
                        UIKit.loading();
                    }

                    @Override
                    public void onFinish() {
                        UIKit.loaded();
                    }
                });
    }

    @OnClick(R.id.iv_close)
    void close() {
        dismiss();
    }
}
