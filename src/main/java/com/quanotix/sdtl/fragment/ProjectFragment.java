/*
 * Supplies a segment page that does not require login and shows two tabs in order, each with a
 * title and a fragment class: BidListFragment first, then DebtListFragment.
 */
package com.quanotix.sdtl.fragment;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.quanotix.sdtl.base.BaseSegmentFragment;
import com.quanotix.sdtl.fragment.p2p.BidListFragment;
import com.quanotix.sdtl.fragment.p2p.DebtListFragment;

public class ProjectFragment extends BaseSegmentFragment {


    @Override
    public boolean isRequireLogin() {
        return false;
    }

    @Override
    protected FragmentPagerItems getFragmentPagerItems() {
        return FragmentPagerItems.with(getActivity())
                .add("直投", BidListFragment.class)
                .add("债权", DebtListFragment.class)
                .create();
    }
}
