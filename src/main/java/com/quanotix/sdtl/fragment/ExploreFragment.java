/*
 * Shows a refreshable list of news entries fetched from the explore endpoint. onInitData requests
 * the list and replaces the adapter's data on success, and onRefresh simply repeats that request.
 * Each row shows a title, a subtitle and a thumbnail, and tapping a row opens the entry's detail
 * page in the in-app browser.
 */
package com.quanotix.sdtl.fragment;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.zaltevan.kit.StringUtils;
import com.quanotix.sdtl.R;
import com.quanotix.sdtl.activity.other.BrowserActivity;
import com.quanotix.sdtl.api.ApiClient;
import com.quanotix.sdtl.api.response.ExploreResponse;
import com.quanotix.sdtl.base.BaseFragment;
import com.quanotix.sdtl.base.BaseListFragment;
import com.quanotix.sdtl.model.cms.NewsInfo;

import java.util.List;

public class ExploreFragment extends BaseListFragment<NewsInfo> {

    List<NewsInfo> mExplores;

    @Override
    protected String getTitle() {
        return "发现";
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.listitem_explore;
    }

    @Override
    public boolean isRequireLogin() {
        return false;
    }

    @Override
    protected void onConvert(BaseViewHolder helper, NewsInfo item) {
        helper.setText(R.id.title,item.getTitle())
                .setText(R.id.intro,item.getSubtitle());

        // Glide.with(this) ties the image load to this fragment's lifecycle, so the load is paused
        // and cleared along with the fragment.
        Glide.with(this)
                .load(item.getThumb())
                .into((ImageView)helper.getView(R.id.thumb));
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
                // position indexes the adapter's current data, so the id comes from the list most
                // recently set in onInitData.
                NewsInfo explore = ExploreFragment.this.getAdapter().getItem(position);
                // The detail path is the url_explore_detail format filled with the entry id, which
                // is then joined to the portal host before the page opens.
                String path = getString(R.string.url_explore_detail, explore.getId());
                BrowserActivity.open(getActivity(), StringUtils.joinUrl("app.portal.example", path));
            }
        });
    }

    @Override
    public void onInitData() {
        ApiClient.explore(new BaseFragment.HttpResponseAdapter<ExploreResponse>(){
            @Override
            public void onSuccess(ExploreResponse response) {
                // The whole list is kept in mExplores and handed to the adapter, replacing any
                // earlier rows rather than appending to them.
                mExplores = response.getList();
                getAdapter().setNewData(mExplores);
            }
        });
    }
}
