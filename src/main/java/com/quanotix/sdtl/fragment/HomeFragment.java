/*
 * Builds the home screen: a header with a banner of promotional entries sits above a list of
 * featured bids. getHeaderView inflates the header and binds ViewHeader to it. onInitData then
 * fetches the index response and passes its ads to the banner and its bids to the list adapter,
 * and onRefresh repeats that fetch. The banner click handler and setHomeAds share mHomeAds, so
 * banner slides map onto that list by index.
 */
package com.quanotix.sdtl.fragment;

import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zaltevan.kit.StringUtils;
import com.zaltevan.kit.ToastUtils;
import com.quanotix.sdtl.R;
import com.quanotix.sdtl.activity.other.BrowserActivity;
import com.quanotix.sdtl.api.ApiClient;
import com.quanotix.sdtl.api.response.HomeResponse;
import com.quanotix.sdtl.base.BaseFragment;
import com.quanotix.sdtl.base.BaseListFragment;
import com.quanotix.sdtl.kit.UIKit;
import com.quanotix.sdtl.model.cms.NewsInfo;
import com.quanotix.sdtl.model.p2p.BidInfo;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;

import java.util.List;

public class HomeFragment extends BaseListFragment<BidInfo> {
    List<BidInfo> mQualityBids;
    List<NewsInfo> mHomeAds;

    ViewHeader mHeader;
    @Override
    protected String getTitle() {
        return getString(R.string.app_name);
    }

    @Override
    public boolean isRequireLogin() {
        return false;
    }

    @Override
    protected View getHeaderView() {
        // The header is bound to a fresh ViewHeader here, and setHomeAds later reads its banner
        // through mHeader, so this has to run before the first index response arrives.
        View view = mLayoutInflater.inflate(R.layout.view_home_header, mContainer, false);
        mHeader = new ViewHeader();
        ButterKnife.bind(mHeader,view);
        mHeader.banner.setBannerStyle(1);
        mHeader.banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                // banner positions start at 1
                BrowserActivity.open(getActivity(),mHomeAds.get(position-1).getLink());
            }
        });

        return view;
    }

    @Override
    public void onInitView() {
        getRecyclerView().addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                BidInfo bid = HomeFragment.this.getAdapter().getItem(position);
                UIKit.bidInfo(bid.getId());
            }
        });
    }

    @Override
    public void onInitData() {
        ApiClient.index(new BaseFragment.HttpResponseAdapter<HomeResponse>(){
            @Override
            public void onSuccess(HomeResponse response) {
                // Ads are set before bids, and each replaces whatever the previous response had
                // set.
                setHomeAds(response.homeAds());
                setQualityBids(response.qualityBids());
            }
        });
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.listitem_bid_quality;
    }

    @Override
    protected void onConvert(BaseViewHolder helper, BidInfo item) {
        helper.setImageResource(R.id.logo, item.getTypeIcon());
        helper.setText(R.id.title, item.getTitle());
        helper.setText(R.id.period,getString(R.string.format_period_month, item.getPeriod()));
        // The invest button is enabled only while some amount is still open for investment; at 0
        // it is disabled.
        helper.getView(R.id.btn_invest).setEnabled(item.getSurplusInvestAmount() > 0);

        TextView amountLimit = helper.getView(R.id.amount_limit);
        // The long cast truncates the minimum amount before formatting, so 100.5 shows as 100.
        amountLimit.setText(getString(R.string.format_min_invest_amount,
                ((long) item.getMinInvestAmount())), TextView.BufferType.SPANNABLE);
        Spannable minInvestText = (Spannable) amountLimit.getText();
        // The accent colour covers the digit count plus one character from the start. For 5000 the
        // digits have length 4, so characters 0 to 5 (exclusive) are coloured, which assumes the
        // formatted text begins with the amount.
        minInvestText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.accent)),
                0, String.valueOf((long) item.getMinInvestAmount()).length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView aprView = helper.getView(R.id.apr);
        aprView.setText(item.getAprWithNovice(), TextView.BufferType.SPANNABLE);
        // With a novice bonus rate the whole rate text is drawn at half size; otherwise it keeps
        // its normal size.
        if (item.getNoviceApr() > 0) {
            Spannable sp = (Spannable) aprView.getText();
            sp.setSpan(new RelativeSizeSpan(0.5f), 0, aprView.getText().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    @Override
    protected void onRefresh() {
        onInitData();
    }

    private void setQualityBids(List<BidInfo> qualityBids) {
        mQualityBids = qualityBids;
        getAdapter().setNewData(mQualityBids);
    }

    private void setHomeAds(List<NewsInfo> homeAds) {
        mHomeAds = homeAds;
        // ads[i] is the thumbnail of the i-th entry in mHomeAds, so the banner images keep the
        // same order as the list the click handler reads.
        String[] ads = new String[mHomeAds.size()];
        for(int i=0;i<mHomeAds.size();i++){
            ads[i] = mHomeAds.get(i).getThumb();
        }
        mHeader.banner.setImages(ads);
    }

    class ViewHeader {
        @BindView(R.id.banner)
        Banner banner;

        @OnClick({R.id.tv_guide, R.id.tv_security, R.id.tv_about})
        void onOpenUrl(TextView view) {
            // Each link view carries its page path as a tag, and views with an empty tag ignore
            // the click. The view's own text becomes the browser title.
            if (StringUtils.isNotEmpty(view.getTag())) {
                String path = view.getTag().toString();
                String title = view.getText().toString();
                BrowserActivity.open(getActivity(), StringUtils.joinUrl("app.portal.example", path), title);
            }
        }

        @OnClick(R.id.tv_register)
        void onRegister(){
            // Registration opens only for logged-out users; a logged-in user gets a short toast
            // instead.
            if(!isLoggedIn()){
                UIKit.register();
            }
            else{
                ToastUtils.showShort(getActivity(),"您已登陆，请先退出登陆");
            }
        }
    }
}
