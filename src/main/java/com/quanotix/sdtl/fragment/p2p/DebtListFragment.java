/*
 * Shows all debt transfers in a refreshable list with a header. Each row formats one debt's
 * amounts and dates, and tapping a row opens that debt's detail screen. The first load and every
 * refresh fetch the whole list and replace the adapter's data.
 */
package com.quanotix.sdtl.fragment.p2p;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.quanotix.sdtl.R;
import com.quanotix.sdtl.api.ApiClient;
import com.quanotix.sdtl.api.response.DebtListResponse;
import com.quanotix.sdtl.base.BaseFragment;
import com.quanotix.sdtl.base.BaseListFragment;
import com.quanotix.sdtl.kit.UIKit;
import com.quanotix.sdtl.model.p2p.DebtInfo;
import com.zaltevan.kit.DateUtils;

import java.text.NumberFormat;
import java.util.List;

public class DebtListFragment extends BaseListFragment<DebtInfo> {

  /**
   * Holds the last list received; it is replaced as a whole on every load.
   */
  List<DebtInfo> mDebts; // 债权列表

  @Override public boolean isRequireLogin() {
    return false; // 无需登录
  }

  @Override protected View getHeaderView() {
    return mLayoutInflater.inflate(R.layout.view_project_header, mContainer, false);
  }

  @Override protected int getItemLayoutResId() {
    return R.layout.listitem_debt_info;
  }

  @Override protected void onConvert(BaseViewHolder helper, DebtInfo debt) {
    NumberFormat nf = NumberFormat.getCurrencyInstance();
    helper.setText(R.id.title, debt.getTitle()); // 设置转让项目标题
    // All three amounts are put in the device locale's currency format before they are inserted
    // into their string resources.
    helper.setText(R.id.amount, getString(R.string.format_debt_amount, nf.format(debt.getAmount())));
    helper.setText(R.id.price, getString(R.string.format_debt_min_price, nf.format(debt.getPrice())));
    helper.setText(R.id.offer, getString(R.string.format_debt_offer_price, nf.format(debt.getOffer())));
    helper.setText(R.id.repayment_date, getString(R.string.format_debt_repayment_date, DateUtils.formatDate(debt.getRepaidAt())));
    // A debt that is no longer investable shows an ended label and a disabled offer button;
    // otherwise the remaining duration shows and the button is enabled, which matters because
    // recycled rows keep their previous state.
    helper.setText(R.id.duration, debt.isInvestable() ? debt.getDurationText() : "已结束");
    helper.getView(R.id.btn_offer).setEnabled(debt.isInvestable());
  }

  @Override protected void onRefresh() {
    onInitData(); // 重新加载数据
  }

  @Override public void onInitView() {
    getRecyclerView().addOnItemTouchListener(new OnItemClickListener() {
      @Override public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter's item at the touched position supplies the id passed to UIKit.debtInfo.
        DebtInfo debt = DebtListFragment.this.getAdapter().getItem(position);
        UIKit.debtInfo(debt.getId()); // 进入转让详情页面
      }
    });
  }

  @Override public void onInitData() {
    // The request takes no page or filter, and a success replaces the current list.
    ApiClient.debtList(new BaseFragment.HttpResponseAdapter<DebtListResponse>() {
      @Override public void onSuccess(DebtListResponse data) {
        mDebts = data.getList();
        getAdapter().setNewData(mDebts);
      }
    });
  }
}
