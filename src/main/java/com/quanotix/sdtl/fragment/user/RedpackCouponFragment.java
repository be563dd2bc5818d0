package com.quanotix.sdtl.fragment.user;

import com.d.a.a.a.d;
import com.quanotix.sdtl.R;
import com.quanotix.sdtl.base.BaseSegmentFragment;

/**
 * Two segments: red packets first, then interest coupons. Tab order follows the order in which
 * they are added below.
 */
public class RedpackCouponFragment extends BaseSegmentFragment {

    @Override
    protected d getFragmentPagerItems() {
        return d.a(getActivity())
                .a("红包专区", RedpackListFragment.class)
                .a("加息券", CouponListFragment.class)
                .a();
    }

    @Override
    protected int getSegmentLayoutId() {
        return R.layout.view_segment_with_backicon;
    }
}
