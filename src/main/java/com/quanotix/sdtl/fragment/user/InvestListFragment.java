/*
 * Lists the logged-in user's investments and opens one on tap. onInitData loads the first page
 * into the base list's adapter, and onConvert fills each row. The item-touch listener hands the
 * tapped InvestInfo to UIKit.investInfo.
 */
package com.quanotix.sdtl.fragment.user;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.quanotix.sdtl.R;
import com.quanotix.sdtl.api.ApiClient;
import com.quanotix.sdtl.api.response.InvestListResponse;
import com.quanotix.sdtl.base.BaseListFragment;
import com.quanotix.sdtl.kit.UIKit;
import com.quanotix.sdtl.model.user.InvestInfo;

import java.text.DecimalFormat;

public class InvestListFragment extends BaseListFragment<InvestInfo> {

    @Override
    protected String getTitle() {
        return "投资记录";
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.listitem_my_invest;
    }

    @Override
    protected void onConvert(BaseViewHolder helper, InvestInfo item) {
        // Same grouped two-decimal pattern as the deal list, but the amount is shown bare, without
        // the currency string.
        DecimalFormat format = new DecimalFormat("#,###,##0.00");
        // The status column is an icon resource chosen by the item, not text.
        helper.setText(R.id.title, item.getTitle())
                .setText(R.id.amount, format.format(item.getAmount()))
                .setText(R.id.apr, item.getAprWithNovice())
                .setText(R.id.time, getString(R.string.format_invest_datetime, item.getCreatedAtText()))
                .setImageResource(R.id.status, item.getStatusIcon());

    }

    @Override
    public void onInitView() {
        // The tapped row is looked up in the adapter's current data by position, so it matches
        // whatever setNewData last loaded.
        getRecyclerView().addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                InvestInfo investInfo = getAdapter().getItem(position);
                UIKit.investInfo(investInfo);
            }
        });
    }

    @Override
    public void onInitData() {
        if ( getLoginUser() != null ) {
            // Only page 1 is requested, keyed by the logged-in user's id. Without a user the list
            // is left untouched.
            ApiClient.investList(getLoginUser().getId(), 1, new HttpResponseAdapter<InvestListResponse>() {
                @Override
                public void onSuccess(InvestListResponse response) {
                    // Replaces any earlier rows, so reloading does not duplicate entries.
                    getAdapter().setNewData(response.getList());
                }
            });
        }
    }
}
