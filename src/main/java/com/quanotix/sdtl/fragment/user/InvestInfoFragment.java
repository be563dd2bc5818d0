/*
 * Shows one investment's details. The caller passes an InvestInfo in the fragment arguments, and
 * onInitArgs reads it or finishes the activity. onInitData first fills the views from that passed
 * copy, then asks the server for a fresh record by investment id, bid id and user id, and refills
 * the same views on success. Both renders go through setInvestInfo, which ignores null, so a null
 * server item leaves the passed values on screen.
 */
package com.quanotix.sdtl.fragment.user;

import android.widget.TextView;

import butterknife.BindView;

import com.zaltevan.kit.DateUtils;
import com.zaltevan.kit.ToastUtils;
import com.quanotix.sdtl.R;
import com.quanotix.sdtl.api.ApiClient;
import com.quanotix.sdtl.api.response.InvestInfoResponse;
import com.quanotix.sdtl.base.BaseFragment;
import com.quanotix.sdtl.model.user.InvestInfo;

import java.text.NumberFormat;

public class InvestInfoFragment extends BaseFragment {
    /**
     * Key under which callers put the Serializable InvestInfo in the arguments.
     */
    public static final String ARGS_INVEST_INFO = "args_invest_info";

    @BindView(R.id.name)            TextView mName;
    @BindView(R.id.repayment)       TextView mRepayment;
    @BindView(R.id.status)          TextView mStatus;
    @BindView(R.id.apr)             TextView mApr;
    @BindView(R.id.transfer)        TextView mTransfer;
    @BindView(R.id.amount)          TextView mAmount;
    @BindView(R.id.profit)          TextView mProfit;
    @BindView(R.id.invest_date)     TextView mInvestDate;

    /**
     * Set from the arguments in onInitArgs. It stays null if the key is missing, and then no
     * request is made.
     */
    InvestInfo mInvestInfo;

    @Override
    protected String getTitle() {
        return "投资详情";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_my_invest_info;
    }

    @Override
    public void onInitArgs() {
        // Without the key there is nothing to show, so the activity is finished after a short
        // toast.
        if ( !mExtras.containsKey(ARGS_INVEST_INFO) ) {
            ToastUtils.showShort(getActivity(), "非法调用");
            getActivity().finish();
        } else {
            mInvestInfo = (InvestInfo) mExtras.getSerializable(ARGS_INVEST_INFO);
        }
    }

    @Override
    public void onInitData() {
        // Drawing the passed copy first fills the screen before the network reply comes back.
        setInvestInfo(mInvestInfo);
        if (getLoginUser() != null && mInvestInfo != null) {
            ApiClient.investInfo(mInvestInfo.getId(), mInvestInfo.getBidId(), getLoginUser().getId(), new HttpResponseAdapter<InvestInfoResponse>() {
                @Override
                public void onSuccess(InvestInfoResponse response) {
                    setInvestInfo(response.getItem());
                }
            });
        }
    }

    private void setInvestInfo(InvestInfo investInfo) {
        if ( investInfo != null ) {
            // Uses the default locale's currency format, unlike the list screens, which use a
            // fixed grouped pattern.
            NumberFormat format = NumberFormat.getCurrencyInstance();
            mName.setText(investInfo.getTitle());
            mRepayment.setText(investInfo.getRepaymentType());
            mStatus.setText(investInfo.getStatusText());
            mApr.setText(investInfo.getAprWithNovice());
            mTransfer.setText(investInfo.getTransferStatusText());
            mAmount.setText(format.format(investInfo.getAmount()));
            mProfit.setText(format.format(investInfo.getProfit()));
            // Only the date is shown here, not the time of day.
            mInvestDate.setText(DateUtils.formatDate(investInfo.getCreatedAt()));

        }
    }
}
