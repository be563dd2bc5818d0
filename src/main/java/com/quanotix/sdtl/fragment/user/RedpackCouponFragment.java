/*
 * Tabbed container showing two list pages, red packets first and interest-rate coupons second.
 * BaseSegmentFragment lays them out with the segment layout returned below.
 */
package com.quanotix.sdtl.fragment.user;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.quanotix.sdtl.R;
import com.quanotix.sdtl.base.BaseSegmentFragment;

public class RedpackCouponFragment extends BaseSegmentFragment {

    @Override
    protected FragmentPagerItems getFragmentPagerItems() {
        return FragmentPagerItems.with(getActivity())
                .add("红包专区", RedpackListFragment.class)
                .add("加息券", CouponListFragment.class)
                .create();
    }

    @Override
    protected int getSegmentLayoutId() {
        return R.layout.view_segment_with_backicon;
    }
}
