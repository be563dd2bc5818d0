/*
 * Lists bids under a header view, one row per bid, and opens a bid's detail screen when its row is
 * tapped. Each load, including one from refresh, replaces all of the adapter's data with the
 * server's list. onConvert fills each row from its BidInfo.
 */
package com.quanotix.sdtl.fragment.p2p;

import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.quanotix.sdtl.R;
import com.quanotix.sdtl.api.ApiClient;
import com.quanotix.sdtl.api.response.BidListResponse;
import com.quanotix.sdtl.base.BaseFragment;
import com.quanotix.sdtl.base.BaseListFragment;
import com.quanotix.sdtl.kit.UIKit;
import com.quanotix.sdtl.model.p2p.BidInfo;

import java.text.DecimalFormat;
import java.util.List;

public class BidListFragment extends BaseListFragment<BidInfo> {
    List<BidInfo> mBids;

    @Override
    public boolean isRequireLogin() {
        return false;
    }

    @Override
    protected View getHeaderView() {
        return mLayoutInflater.inflate(R.layout.view_project_header, mContainer, false);
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.listitem_bid_info;
    }

    @Override
    protected void onConvert(BaseViewHolder helper, BidInfo item) {
        helper.setImageResource(R.id.logo, item.getTypeIcon());
        helper.setText(R.id.title, item.getTitle());
        helper.setText(R.id.apr, getString(R.string.format_percent, item.getApr()));
        helper.setText(R.id.period, getString(R.string.format_period_month, item.getPeriod()));

        // The pattern groups the remaining amount in thousands with no decimals, so 1234567.8
        // shows as 1,234,568. An amount of zero or below shows the fixed full text instead, and
        // the invest button is enabled only when the amount is positive.
        DecimalFormat format = new DecimalFormat("#,###,###");
        helper.setText(R.id.surplus, item.getSurplusInvestAmount() > 0 ? getString(R.string
                .format_surplus_invest, format.format(item.getSurplusInvestAmount())) : "已满标");

        helper.getView(R.id.btn_invest).setEnabled(item.getSurplusInvestAmount() > 0);

        TextView txt = helper.getView(R.id.amount_limit);
        txt.setText(getString(R.string.format_min_invest_amount, (long) item.getMinInvestAmount()),
                TextView.BufferType.SPANNABLE);

        // The colour starts at the beginning and covers the digits of the whole minimum amount
        // plus one more character, so the format string must begin with that number. A minimum of
        // 100 colours characters 0 to 3.
        Spannable span = (Spannable) txt.getText();
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.accent)), 0,
                String.valueOf((long) item.getMinInvestAmount()).length() + 1, Spannable
                        .SPAN_EXCLUSIVE_EXCLUSIVE);

        txt = helper.getView(R.id.apr);
        txt.setText(item.getAprWithNovice(), TextView.BufferType.SPANNABLE);

        // With a novice rate, the whole combined rate text is drawn at half size; without one, its
        // size is left unchanged.
        if (item.getNoviceApr() > 0.0) {
            span = (Spannable) txt.getText();
            span.setSpan(new RelativeSizeSpan(0.5f), 0, txt.getText().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    @Override
    protected void onRefresh() {
        onInitData();
    }

    @Override
    public void onInitView() {
        getRecyclerView().addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The bid in the tapped row supplies the id for the detail screen.
                BidInfo bid = getAdapter().getItem(position);
                UIKit.bidInfo(bid.getId());
            }
        });
    }

    @Override
    public void onInitData() {
        ApiClient.bidList(new BaseFragment.HttpResponseAdapter<BidListResponse>() {
            @Override
            public void onSuccess(BidListResponse response) {
                getAdapter().setNewData(response.getList());
            }
        });
    }
}
