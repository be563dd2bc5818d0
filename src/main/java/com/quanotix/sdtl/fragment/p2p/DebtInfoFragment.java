/*
 * Shows one debt-transfer record in a pull-to-refresh screen with three swipeable tabs: an intro
 * panel, a web page of further detail and a list of auction bids. onInitArgs reads the debt id,
 * and onInitView wires the pager, the tab strip and the bid list. onInitData then loads the web
 * page and fires two independent API requests, whose callbacks fill the header fields and the bid
 * list. The same onInitData path runs again on pull-to-refresh and after a successful invest
 * result, so it must stay safe to call repeatedly.
 */
package com.quanotix.sdtl.fragment.p2p;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.tablayout.SlidingTabLayout;
import com.zaltevan.kit.DateUtils;
import com.zaltevan.kit.StringUtils;
import com.quanotix.sdtl.R;
import com.quanotix.sdtl.api.ApiClient;
import com.quanotix.sdtl.api.HttpResponseHandler;
import com.quanotix.sdtl.api.response.DebtInfoResponse;
import com.quanotix.sdtl.api.response.DebtInvestListResponse;
import com.quanotix.sdtl.base.BaseFragment;
import com.quanotix.sdtl.base.BaseRefreshFragment;
import com.quanotix.sdtl.kit.UIKit;
import com.quanotix.sdtl.model.p2p.DebtInfo;
import com.quanotix.sdtl.model.p2p.DebtInvest;
import com.tencent.smtt.sdk.WebView;

import java.text.NumberFormat;
import java.util.List;

public class DebtInfoFragment extends BaseRefreshFragment {

  /**
   * Extras key under which the caller passes the debt id as a long.
   */
  public static final String ARGS_ID = "args_id";

  @BindView(R.id.stl_tab) SlidingTabLayout mTabLayout; // 选项栏

  @BindView(R.id.vp_tab) ViewPager mTabPager; // 卡片
  @BindView(R.id.tab_intro) View mTabIntro; // 项目简介
  @BindView(R.id.tab_more) WebView mTabMore; // 更多详情
  @BindView(R.id.tab_invest) RecyclerView mTabInvest; // 竞拍记录

  @BindView(R.id.apr) TextView mApr; // 利率
  @BindView(R.id.offer) TextView mOffer; // 转让价格
  @BindView(R.id.expired_at) TextView mExpiredAt; // 到期日期

  @BindView(R.id.bid_amount) TextView mBidAmount; // 项目金额
  @BindView(R.id.corpus) TextView mCorpus;
  @BindView(R.id.receive_money) TextView mReceiveMoney;
  @BindView(R.id.receipt_money) TextView mReceiptMoney;
  @BindView(R.id.receive_corpus) TextView mReceiveCorpus;
  @BindView(R.id.surplus_money) TextView mSurplusMoney;
  @BindView(R.id.overdue) TextView mOverdue; // 逾期信息
  @BindView(R.id.repaid_at) TextView mRepaidAt; // 还款日期

  @BindView(R.id.full_invest) View mFullInvest; // 已满标
  @BindView(R.id.btn_invest) View mBtnInvest; // 立即投资

  /**
   * Holds the same three views as mTabIntro, mTabMore and mTabInvest, in pager order;
   * TabPagerAdapter serves its pages from this list, so the order must match mTabTitles.
   */
  @BindViews({R.id.tab_intro, R.id.tab_more, R.id.tab_invest})
  List<View> mTabViews; // 选项卡视图

  String[] mTabTitles = {"项目简介", "更多详情", "竞拍记录"}; // 选项卡标题
  /**
   * Stays 0 when the extras carry no id, and that 0 is then used in both requests and in the
   * detail URL.
   */
  Long mId; // 债权 id
  DebtInfo mDebt; // 债权记录
  List<DebtInvest> mDebtInvests; // 竞拍记录
  /**
   * Created in onInitView over mDebtInvests; later data reaches it only through setDebtInvestList.
   */
  BaseQuickAdapter<DebtInvest> mInvestAdapter; // 竞拍记录适配

  @Override public int getLayoutResId() {
    return R.layout.fragment_debt_info;
  }

  @Override protected String getTitle() {
    return "债权详情";
  }

  @Override public boolean isRequireLogin() {
    return false; // 无需登录
  }

  /**
   * Refresh is blocked only when the detail tab (index 1) is showing and its web page is scrolled
   * down; e.g. on tab 1 with scroll offset 120 this returns false, while on tab 0 or 2 it returns
   * true whatever the page's offset.
   */
  @Override protected boolean getRefreshEnabled() {
    // 滚动位置到顶部 或者 当前不是更多详情选项卡
    return 0 == mTabMore.getWebScrollY() || 1 != mTabPager.getCurrentItem();
  }

  @Override protected void onRefresh() {
    onInitData(); // 重新加载数据
  }

  @Override public void onInitArgs() {
    mId = mExtras.getLong(ARGS_ID, 0); // 获取债权 id
  }

  @Override public void onInitView() {
    mTabPager.setAdapter(new TabPagerAdapter());
    mTabLayout.setViewPager(mTabPager); // 绑定选项卡到 ViewPager

    // Each row shows the bid time, the bidder name and the amount in the device locale's currency
    // format.
    mInvestAdapter = new BaseQuickAdapter<DebtInvest>(R.layout.listitem_bid_invest, mDebtInvests) {
      @Override protected void convert(BaseViewHolder helper, DebtInvest item) {
        helper.setText(R.id.time, DateUtils.formatDateTime(item.getCreatedAt()));
        helper.setText(R.id.name, item.getName());
        helper.setText(R.id.amount, NumberFormat.getCurrencyInstance().format(item.getAmount()));
      }
    }; // 竞拍列表

    mTabInvest.setLayoutManager(new LinearLayoutManager(getActivity()));
    mTabInvest.setAdapter(mInvestAdapter); // 设置适配器
  }

  @Override public void onInitData() {
    // Because the URL is reloaded here, every refresh also reloads the detail page, not only the
    // API data.
    mTabMore.loadUrl(StringUtils.joinUrl("app.example", getString(R.string.url_bid_detail, mId))); // 设置更多详情 URL 地址

    // Guests send user id 0, since this screen does not require login.
    long userId = getLoginUser() != null ? getLoginUser().getId().longValue() : 0L;
    // The two requests below are independent; each callback updates only its own views.
    ApiClient.debtInfo(mId, userId, new BaseFragment.HttpResponseAdapter<DebtInfoResponse>() {
      @Override public void onSuccess(DebtInfoResponse data) {
        setDebtInfo(data.getItem()); // 设置债权记录
      }
    }); // 获取债权记录

    // Only page 1 of the bid list is requested, and its result replaces whatever the adapter held.
    ApiClient.debtInvestList(mId, 1, new HttpResponseHandler<DebtInvestListResponse>() {
      @Override public void onSuccess(DebtInvestListResponse data) {
        setDebtInvestList(data.getList()); // 刷新竞拍记录
      }
    }); // 获取竞拍记录
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Reloads only for the UIKit.REQUEST_INVEST_DEBT request code with RESULT_OK, so the status
    // and bids reflect the new bid; any other result leaves the screen as it is.
    if (UIKit.REQUEST_INVEST_DEBT == requestCode && Activity.RESULT_OK == resultCode) {
      onInitData(); // 重新加载数据
    }
  }

  @OnClick(R.id.btn_invest) void onInvest() {
    UIKit.investDebt(mId); // 执行投资操作
  }

  private void updateStatus(DebtInfo debt) {
    // Status 3 is the only value that shows the full-invest badge and disables the invest button;
    // any other status hides the badge and re-enables the button, so a reload can undo an earlier
    // disable.
    boolean isFullyInvested = debt.getStatus() == 3;

    mFullInvest.setVisibility(isFullyInvested ? View.VISIBLE : View.GONE); // 是否已经满标
    mBtnInvest.setEnabled(!isFullyInvested); // 满标后不可投资
  }

  private void setDebtInfo(DebtInfo debt) {
    // A null item is ignored, so the values already shown and mDebt stay in place.
    if (debt != null) {
      mDebt = debt; // 保存债权记录
      updateStatus(debt); // 更新投资状态

      NumberFormat nf = NumberFormat.getCurrencyInstance();
      // The APR goes unformatted into the format_percent string resource.
      mApr.setText(getString(R.string.format_percent, debt.getApr())); // 设置利率
      mOffer.setText(nf.format(debt.getOffer())); // 设置转让价格
      mExpiredAt.setText(DateUtils.formatDateTime(debt.getExpiredAt())); // 设置到期日期

      mBidAmount.setText(nf.format(debt.getBidAmount()));// 设置项目金额
      mCorpus.setText(nf.format(debt.getCorpus()));
      mReceiveMoney.setText(nf.format(debt.getReceiveMoney()));
      mReceiptMoney.setText(nf.format(debt.getReceiptMoney()));
      mReceiveCorpus.setText(nf.format(debt.getReceiveCorpus()));
      mSurplusMoney.setText(nf.format(debt.getSurplusMoney()));
      mOverdue.setText(debt.getOverdueText()); // 设置逾期信息
      // Repayment shows a date only, while the expiry above uses date and time.
      mRepaidAt.setText(DateUtils.formatDate(debt.getRepaidAt())); // 设置还款日期
    }
  }

  private void setDebtInvestList(List<DebtInvest> investList) {
    mInvestAdapter.setNewData(investList); // 显示竞拍列表
  }

  class TabPagerAdapter extends PagerAdapter {

    @Override public CharSequence getPageTitle(int position) {
      // Indexes mTabTitles by page position, so it needs at least as many titles as mTabViews has
      // views.
      return mTabTitles[position];
    }

    @Override public Object instantiateItem(ViewGroup container, int position) {
      View view = mTabViews.get(position); // 获取指定选项页
      // The pages are already children of the inflated layout, and Android throws when adding a
      // view that still has a parent, so each one is detached first.
      if (view.getParent() != null) {
        ((ViewGroup) view.getParent()).removeView(view); // 脱离父视图
      }
      container.addView(view); // 添加到容器中

      return view;
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
      // Only removes the view; it stays in mTabViews and is added back when the page is needed
      // again.
      container.removeView((View) object); // 移除子视图
    }

    @Override public int getCount() {
      return mTabViews.size();
    }

    /**
     * Each page object is the view itself, so an identity check is enough.
     */
    @Override public boolean isViewFromObject(View view, Object object) {
      return view == object;
    }
  }
}
