/*
 * Shows the detail screen for one bid, chosen by an id passed in the extras. Each data load
 * (onInitData, also run on refresh and after a successful invest) does three things: it opens the
 * detail web page in the second tab, requests the bid, whose reply fills the header labels, spans
 * and button state, and requests the investment records, which fill the third tab's list. The bid
 * kept from the last reply is what the calculator and invest buttons pass on. The calculator
 * button does nothing until a reply carrying a bid has arrived.
 */
package com.quanotix.sdtl.fragment.p2p;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.flyco.tablayout.SlidingTabLayout;
import com.zaltevan.kit.DateUtils;
import com.zaltevan.kit.StringUtils;
import com.quanotix.sdtl.R;
import com.quanotix.sdtl.api.ApiClient;
import com.quanotix.sdtl.api.HttpResponseHandler;
import com.quanotix.sdtl.api.response.BidInfoResponse;
import com.quanotix.sdtl.api.response.BidInvestListResponse;
import com.quanotix.sdtl.base.BaseFragment;
import com.quanotix.sdtl.base.BaseRefreshFragment;
import com.quanotix.sdtl.kit.UIKit;
import com.quanotix.sdtl.model.p2p.BidInfo;
import com.quanotix.sdtl.model.p2p.BidInvest;
import com.tencent.smtt.sdk.WebView;

import java.text.NumberFormat;
import java.util.List;

public class BidInfoFragment extends BaseRefreshFragment {
    public static final String ARGS_ID = "args_id";

    @BindView(R.id.tab_intro)
    View mTabIntro;
    @BindView(R.id.tab_more)
    WebView mTabMore;
    @BindView(R.id.tab_invest)
    RecyclerView mTabInvest;
    @BindView(R.id.stl_tab)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.vp_tab)
    ViewPager mTabPager;

    /**
     * Holds the three tab pages in pager order. TabPagerAdapter hands out these same views, so
     * their order must match mTabTitles.
     */
    @BindViews({ R.id.tab_intro, R.id.tab_more, R.id.tab_invest })
    List<View> mTabViews;

    @BindView(R.id.apr)
    TextView mApr;
    @BindView(R.id.deadline)
    TextView mDeadline;
    @BindView(R.id.schedules)
    NumberProgressBar mSchedules;
    @BindView(R.id.surplus)
    TextView mSurplus;

    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.type)
    TextView mType;
    @BindView(R.id.repayment)
    TextView mRepayment;
    @BindView(R.id.min_invest_amount)
    TextView mMinInvestAmount;

    @BindView(R.id.full_invest)
    View mFullInvest;
    @BindView(R.id.calculator)
    View mCalculator;
    @BindView(R.id.btn_invest)
    View mBtnInvest;

    /**
     * The bid id read from the extras; it is 0 when the extra is absent.
     */
    Long mId;
    /**
     * Null until the first reply with a bid arrives; each later reply with a non-null item
     * replaces it.
     */
    BidInfo mBid;

    BaseQuickAdapter<BidInvest> mInvestAdapter;
    List<BidInvest> mBidInvests;

    String[] mTabTitles = new String[] {
            "项目简介", "更多详情", "投资记录",
    };

    @Override
    protected String getTitle() {
        return "详情";
    }

    @Override
    public boolean isRequireLogin() {
        return false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_bid_info;
    }

    @Override
    protected boolean getRefreshEnabled() {
        // Pull-to-refresh is allowed unless the web tab (page 1) is showing and has been scrolled
        // away from its top, so scrolling that page back up does not start a reload.
        return mTabMore.getWebScrollY() == 0 || 1 != mTabPager.getCurrentItem();
    }

    @Override
    protected void onRefresh() {
        onInitData();
    }

    @Override
    public void onInitArgs() {
        mId = mExtras.getLong(ARGS_ID, 0);
    }

    @Override
    public void onInitView() {
        mTabPager.setAdapter(new TabPagerAdapter());
        mTabLayout.setViewPager(mTabPager);

        mInvestAdapter = new BaseQuickAdapter<BidInvest>(R.layout.listitem_bid_invest, mBidInvests) {
            @Override
            protected void convert(BaseViewHolder helper, BidInvest item) {
                helper.setText(R.id.time, DateUtils.formatDateTime(item.getCreatedAt()));
                helper.setText(R.id.name, item.getName());
                helper.setText(R.id.amount, NumberFormat.getCurrencyInstance().format(item.getAmount()));
            }
        };
        mTabInvest.setLayoutManager(new LinearLayoutManager(getActivity()));
        mTabInvest.setAdapter(mInvestAdapter);
    }

    @Override
    public void onInitData() {
        mTabMore.loadUrl(StringUtils.joinUrl("www.lending.example",
                getString(R.string.url_bid_detail, mId)));

        // The two requests run independently, so the header and the records list can update in
        // either order.
        ApiClient.bidInfo(mId, new BaseFragment.HttpResponseAdapter<BidInfoResponse>() {
            @Override
            public void onSuccess(BidInfoResponse response) {
                setBidInfo(response.getItem());
            }
        });

        ApiClient.bidInvestList(mId, 1, new HttpResponseHandler<BidInvestListResponse>() {
            @Override
            public void onSuccess(BidInvestListResponse response) {
                setBidInvestList(response.getList());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Data reloads only when the invest screen returns RESULT_OK. Other results are ignored.
        if (UIKit.REQUEST_INVEST_BID == requestCode && Activity.RESULT_OK == resultCode) {
            onInitData();
        }
    }

    @OnClick(R.id.calculator)
    void showCalculator() {
        if (mBid != null) {
            UIKit.calculator(getFragmentManager(), mBid);
        }
    }

    @OnClick(R.id.btn_invest)
    void onInvest() {
        UIKit.investBid(mId, mBid);
    }

    class TabPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are the views from the layout rather than new ones, so a view still attached
            // to an earlier parent is detached first; adding a view that already has a parent
            // throws.
            View view = mTabViews.get(position);
            if (view.getParent() != null) {
                ViewGroup parent = (ViewGroup) view.getParent();
                parent.removeView(view);
            }

            container.addView(view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabTitles[position];
        }

        @Override
        public int getCount() {
            return mTabViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself, so matching a page to its view is an
            // identity check.
            return view == object;
        }
    }

    private void updateStatus(BidInfo bid) {
        // A bid counts as full only when its remaining amount is exactly zero. In that case the
        // full badge shows and both the calculator and invest buttons are disabled.
        boolean fullInvest = bid.getSurplusInvestAmount() == 0;

        mFullInvest.setVisibility(fullInvest ? View.VISIBLE : View.GONE);
        mCalculator.setEnabled(!fullInvest);
        mBtnInvest.setEnabled(!fullInvest);
    }

    private void setBidInfo(BidInfo bid) {
        if (bid != null) {
            mBid = bid;

            updateStatus(bid);

            NumberFormat format = NumberFormat.getCurrencyInstance();
            // 年化收益率
            mApr.setText(bid.getAprWithNovice(), TextView.BufferType.SPANNABLE);
            // 借款期限
            mDeadline.setText(bid.getDeadline(), TextView.BufferType.SPANNABLE);
            // 进度
            mSchedules.setProgress((int) bid.getSchedules());
            // 还需投资
            mSurplus.setText(getString(R.string.format_surplus_invest_amount, format.format(bid
                    .getSurplusInvestAmount())));
            // 标题
            mName.setText(bid.getTitle());
            // 借款类型
            mType.setText(bid.getBorrowType());
            // 还款方式
            mRepayment.setText(bid.getRepayment());
            // 最小投资金额
            mMinInvestAmount.setText(format.format(bid.getMinInvestAmount()));

            // Both texts were set with BufferType.SPANNABLE, so getText returns a Spannable that
            // can be resized in place. For the deadline, all characters except the last two are
            // enlarged 1.5 times, so the text needs at least two characters; a 5-character
            // deadline enlarges characters 0 to 2.
            Spannable span = (Spannable) mDeadline.getText();
            span.setSpan(new RelativeSizeSpan(1.5f), 0, mDeadline.getText().length() - 2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            span = (Spannable) mApr.getText();
            // With a novice rate, the text is split at " + " and each number is enlarged except
            // for its last character. For a text like "8.0% + 2.0%", the first part has length 4,
            // so span 0..3 enlarges "8.0" and span 4..10 enlarges " + 2.0", leaving each "%" at
            // normal size. Without a novice rate, every character except the last is enlarged.
            if (bid.getNoviceApr() > 0.0) {
                String[] msgs = mApr.getText().toString().split(" \\+ ");
                int signStart = msgs[0].length();
                span.setSpan(new RelativeSizeSpan(1.5f), 0, signStart - 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new RelativeSizeSpan(1.5f), signStart, mApr.getText().length() - 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                span.setSpan(new RelativeSizeSpan(1.5f), 0, mApr.getText().length() - 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private void setBidInvestList(List<BidInvest> items) {
        // Replaces the whole list with the records in the reply; nothing is appended.
        mInvestAdapter.setNewData(items);
    }
}
