/*
 * Lists the user's red packets in one of two modes, chosen by an argument. In normal mode a
 * three-tab bar picks the usage status, and each tab change reloads the list from the server for
 * the logged-in user. In selector mode the list comes from the arguments, and tapping an item
 * returns it to the calling activity as a result. onInitArgs sets the mode before onInitView and
 * onInitData branch on it.
 */
package com.quanotix.sdtl.fragment.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zaltevan.kit.DateUtils;
import com.quanotix.sdtl.R;
import com.quanotix.sdtl.api.ApiClient;
import com.quanotix.sdtl.api.response.RedpackListResponse;
import com.quanotix.sdtl.base.BaseFragment;
import com.quanotix.sdtl.base.BaseListFragment;
import com.quanotix.sdtl.model.user.RedpackInfo;

import java.util.ArrayList;
import java.util.List;

public class RedpackListFragment extends BaseListFragment<RedpackInfo> {

    public static final String ARGS_MODE = "args_redpack_mode";
    public static final String ARGS_REDPACKS = "args_redpack_list";
    public static final String ARGS_REDPACK = "args_redpack";

    public static final int MODE_NORMAL = 1;
    public static final int MODE_SELECTOR = 2;

    /**
     * Tab positions and the status codes sent to the server share the values 0, 1 and 2. The tab
     * order in onInitView must therefore stay in step with them.
     */
    int mType = 0; // 0未使用 1已使用 2已过期
    int mMode;
    /**
     * Filled only in selector mode; it stays null in normal mode.
     */
    List<RedpackInfo> mRedpacks;
    @BindView(R.id.stl_tab)
    CommonTabLayout mTabBar;

    @Override
    public int getLayoutResId() {

        return R.layout.fragment_my_redpack_coupon;
    }

    @Override
    protected int getItemLayoutResId() {

        return R.layout.listitem_my_redpack;
    }

    class TabEntity implements CustomTabEntity {

        private String title;
        private int selectedIcon;
        private int unselectedIcon;


        public TabEntity(String title, int selectedIcon, int unselectedIcon) {
            this.title = title;
            this.selectedIcon = selectedIcon;
            this.unselectedIcon = unselectedIcon;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return selectedIcon;
        }

        @Override
        public int getTabUnselectedIcon() {
            return unselectedIcon;
        }
    }

    @Override
    protected void onConvert(BaseViewHolder helper, RedpackInfo item) {
        helper.setText(R.id.amount, getString(R.string.format_currency_yuan, String.valueOf(item.getMoney())))
                .setText(R.id.limit, item.getLimit())
                .setText(R.id.date, getString(R.string.format_valid_period_range, DateUtils.formatDate(item.getBeganAt()), DateUtils.formatDate(item.getEndedAt())));

        // Only unused items (mType 0) render enabled. In selector mode mType never leaves 0, so
        // every offered item looks enabled.
        helper.getView(R.id.amount).setEnabled(mType == 0);
        helper.getView(R.id.background).setEnabled(mType == 0);
    }

    @Override
    protected boolean getRefreshEnabled() {
        // Pull-to-refresh is offered only when data comes from the server; a selector list has
        // nothing to re-fetch.
        return mMode == MODE_NORMAL;
    }

    @Override
    public void onInitArgs() {
        // A missing mode argument falls back to normal. Any value other than 1 or 2 matches
        // neither branch in onInitView or onInitData.
        mMode = mExtras.getInt(ARGS_MODE, MODE_NORMAL);
        if (mMode == MODE_SELECTOR)
            mRedpacks = (List<RedpackInfo>) mExtras.getSerializable(ARGS_REDPACKS);
    }

    @Override
    public void onInitView() {

        if (mMode == MODE_NORMAL) {
            mTabBar.setVisibility(View.VISIBLE);
            mTabBar.setTabData(new ArrayList<CustomTabEntity>() {{
                add(new TabEntity("未使用", 0, 0));
                add(new TabEntity("已使用", 0, 0));
                add(new TabEntity("已过期", 0, 0));
            }});
            mTabBar.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {

                    // The position is used directly as the status code; for example, tapping the
                    // third tab loads type 2. The adapter keeps the old rows until a successful
                    // response replaces them.
                    mType = position;
                    onInitData();
                }

                @Override
                public void onTabReselect(int position) {

                }
            });
        } else if (mMode == MODE_SELECTOR) {
            getRecyclerView().addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {

                    Intent intent = new Intent();
                    // The tapped item goes back under ARGS_REDPACK in a RESULT_OK intent, and the
                    // activity closes right after.
                    intent.putExtra(ARGS_REDPACK, RedpackListFragment.this.getAdapter().getItem(position));
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            });
        }
    }

    @Override
    public void onInitData() {

        if (mMode == MODE_SELECTOR) {
            // No network call is made here; the list passed in the arguments is shown as it is.
            getAdapter().setNewData(mRedpacks);
        } else if (mMode == MODE_NORMAL && getLoginUser() != null) {
            ApiClient.redpackList(getLoginUser().getId(), mType, new BaseFragment.HttpResponseAdapter<RedpackListResponse>() {

                @Override
                public void onSuccess(RedpackListResponse response) {
                    getAdapter().setNewData(response.getList());
                }
            });
        }
    }
}
