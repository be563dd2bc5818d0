/*
 * Shows the logged-in user's deal records as a list. The base list fragment takes its title and
 * row layout from this class and calls onConvert for each row. onInitData fetches the records and
 * swaps them into the adapter when they arrive. Nothing is fetched when no user is logged in.
 */
package com.quanotix.sdtl.fragment.user;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevan.kit.DateUtils;
import com.quanotix.sdtl.R;
import com.quanotix.sdtl.api.ApiClient;
import com.quanotix.sdtl.api.response.DealRecordResponse;
import com.quanotix.sdtl.base.BaseListFragment;
import com.quanotix.sdtl.model.user.DealInfo;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class DealRecordFragment extends BaseListFragment<DealInfo> {

    @Override
    protected String getTitle() {
        return "交易明细";
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.listitem_my_deal;
    }

    @Override
    protected void onConvert(BaseViewHolder helper, DealInfo item) {
        // Grouped with two decimals, as 1234.5 gives "1,234.50"; format_currency_yuan then adds
        // the yuan.
        NumberFormat format = new DecimalFormat("#,###,##0.00");
        // Amount and balance share one formatter and the same currency string, so both show two
        // decimals in the same style.
        helper.setText(R.id.title, item.getName())
                .setText(R.id.amount, getString(R.string.format_currency_yuan, format.format(item.getAmount())))
                .setText(R.id.time, DateUtils.formatDateTime(item.getCreatedAt()))
                .setText(R.id.balance, getString(R.string.format_currency_yuan, format.format(item.getBalance())));
    }

    @Override
    public void onInitData() {
        if ( getLoginUser() != null ) {
            // Only page 1 is requested, keyed by the logged-in user's id. Only onSuccess is
            // overridden here.
            ApiClient.dealRecord(getLoginUser().getId(), 1, new HttpResponseAdapter<DealRecordResponse>() {
                @Override
                public void onSuccess(DealRecordResponse response) {
                    // setNewData replaces any earlier rows rather than appending, so a repeated
                    // load does not duplicate entries.
                    getAdapter().setNewData(response.getList());
                }
            });
        }
    }
}
