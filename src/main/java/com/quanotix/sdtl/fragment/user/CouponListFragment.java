/*
 * Shows coupons in one of two modes, chosen by the ARGS_MODE argument. In MODE_NORMAL, the
 * default, a three-tab bar selects unused, used or expired coupons, and each tab change fetches
 * the logged-in user's list from the API with the tab index as the type. In MODE_SELECTOR, the
 * list comes from the serialized ARGS_COUPONS argument, and tapping an item returns it under
 * ARGS_COUPON with RESULT_OK and closes the activity. Pull-to-refresh is on only in normal mode.
 * onInitArgs must run before onInitView and onInitData, because both branch on mMode.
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
import com.quanotix.sdtl.api.response.CouponListResponse;
import com.quanotix.sdtl.base.BaseListFragment;
import com.quanotix.sdtl.model.user.CouponInfo;

import java.util.ArrayList;
import java.util.List;

public class CouponListFragment extends BaseListFragment<CouponInfo> {

    public static final int MODE_NORMAL = 1;
    public static final int MODE_SELECTOR = 2;

    public static final String ARGS_MODE = "args_coupon_mode";
    public static final String ARGS_COUPON = "args_coupon";
    public static final String ARGS_COUPONS = "args_coupon_list";

    /* Init in onInitArgs */
    int mMode;
    /**
     * Filled only in selector mode and stays null in normal mode.
     */
    List<CouponInfo> mCoupons;

    /**
     * Index of the selected tab, which is also the coupon type sent to the API.
     */
    int mType = 0; //未使用

    @BindView(R.id.stl_tab)
    CommonTabLayout mTabBar;

    /**
     * Tab entry holding a title and icon ids; every tab here passes 0 for both icons.
     */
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
    public int getLayoutResId() {
        return R.layout.fragment_my_redpack_coupon;
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.listitem_my_coupon;
    }

    @Override
    protected void onConvert(BaseViewHolder holder, CouponInfo item) {
        holder.setText(R.id.percent, getString(R.string.format_percent, item.getMoney()));
        holder.setText(R.id.sn, getString(R.string.format_sn, item.getSn()));
        holder.setText(R.id.date, getString(R.string.format_valid_period_range, DateUtils.formatDate(item.getBeganAt()), DateUtils.formatDate(item.getEndedAt())));
        // Only unused coupons, type 0, are drawn enabled; in selector mode mType stays 0, so every
        // passed coupon is drawn enabled.
        holder.getView(R.id.percent).setEnabled(0 == mType);
        holder.getView(R.id.background).setEnabled(0 == mType);
    }

    @Override
    protected boolean getRefreshEnabled() {
        // Selector mode shows a fixed passed-in list, so it offers nothing to refresh.
        return MODE_NORMAL == mMode;
    }

    @Override
    public void onInitArgs() {
        // A value other than 1 or 2 matches neither branch in onInitView or onInitData, which
        // leaves no tabs, no item clicks and no data.
        mMode = mExtras.getInt(ARGS_MODE, MODE_NORMAL);
        if (MODE_SELECTOR == mMode) {
            // The cast is unchecked, so the caller must put a list of CouponInfo under
            // ARGS_COUPONS; a missing key yields null.
            mCoupons = (List<CouponInfo>)mExtras.getSerializable(ARGS_COUPONS);
        }
    }

    @Override
    public void onInitView() {
        if (MODE_NORMAL == mMode) {
            mTabBar.setVisibility(View.VISIBLE);
            // The tab order fixes the type values: positions 0, 1 and 2 map to unused, used and
            // expired.
            mTabBar.setTabData(new ArrayList<CustomTabEntity>() {{
                add(new TabEntity("未使用", 0, 0));
                add(new TabEntity("已使用", 0, 0));
                add(new TabEntity("已过期", 0, 0));
            }});
            mTabBar.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    // The position becomes the coupon type before reloading; for example, tapping
                    // 已过期 sets mType to 2 and fetches expired coupons.
                    mType = position;
                    onInitData();
                }
                @Override
                public void onTabReselect(int position) {}
            });
        } else if (MODE_SELECTOR == mMode) {
            // The listener is attached to the RecyclerView itself, and only in selector mode, so
            // taps in normal mode do nothing.
            getRecyclerView().addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent();
                    // The picked coupon is returned under ARGS_COUPON.
                    intent.putExtra(ARGS_COUPON, CouponListFragment.this.getAdapter().getItem(position));
                    // The tapped position indexes into the adapter's current data, so the returned
                    // coupon is the one shown at that row.
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            });
        }
    }

    @Override
    public void onInitData() {
        if (MODE_SELECTOR == mMode) {
            // Shows the passed list directly, without any network call.
            getAdapter().setNewData(mCoupons);
        } else if (MODE_NORMAL == mMode && getLoginUser() != null) {
            // Each successful response replaces the whole adapter list with coupons of the current
            // mType.
            ApiClient.couponList(getLoginUser().getId(), mType, new HttpResponseAdapter<CouponListResponse>() {
                @Override
                public void onSuccess(CouponListResponse response) {
                    getAdapter().setNewData(response.getList());
                }
            });
        }
    }
}
