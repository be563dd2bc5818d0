/*
 * Builds a screen of swipeable pages paired with a segmented tab control placed in the action bar.
 * After the base view is created, initView inflates the segment header into the action bar, fills
 * the pager from getFragmentPagerItems and labels the tabs with getSegmentTitles. It then links
 * the two controls, so selecting either one moves the other. setUserVisibleHint shows the custom
 * action bar view only while this fragment is the visible page.
 */
package com.quanotix.sdtl.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.quanotix.sdtl.R;

public class BaseSegmentFragment extends BaseFragment {

    @BindView(R.id.vp_container)
    ViewPager mViewPager;

    /**
     * Not bound by annotation: initView sets it from the inflated header's stl_segment view, and
     * only when mActionBar is non-null.
     */
    SegmentTabLayout mSegmentTab;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_pager;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView runs only after super.onCreateView has returned the view, because it reads
        // mViewPager, which must be set by then.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        initView();

        return view;
    }

    private void initView() {
        if(mActionBar!=null) {
            View header = mLayoutInflater.inflate(getSegmentLayoutId(), mContainer, false);
            mSegmentTab = header.findViewById(R.id.stl_segment);
            mActionBar.setCustomView(header);
            // The header starts shown or hidden according to the current visibility hint;
            // setUserVisibleHint updates it later.
            mActionBar.setDisplayShowCustomEnabled(getUserVisibleHint());
        }

        mViewPager.setAdapter(new FragmentPagerItemAdapter(getChildFragmentManager()
                ,getFragmentPagerItems()));

        mSegmentTab.setTabData(getSegmentTitles());
        // Tab to pager: a tap on segment i moves the pager to page i, and reselecting a segment
        // does nothing.
        mSegmentTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Pager to tab: a swipe that settles on page i highlights segment i, so both controls stay
        // in step whichever one the user moves.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mSegmentTab.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if(mActionBar!=null){
            mActionBar.setDisplayShowCustomEnabled(isVisibleToUser);
        }
    }
    protected int getSegmentLayoutId(){
        return R.layout.view_segment;
    }
    /**
     * Subclasses supply the pages by overriding this; the base returns null.
     */
    protected FragmentPagerItems getFragmentPagerItems(){
        return null;
    }

    /**
     * Derives one title per page, in order, from the same items the pager uses; for example, three
     * items titled A, B and C give {"A","B","C"}, so segment i names page i. getFragmentPagerItems
     * is called again for each index, so it has to return the same list every time.
     */
    protected String[] getSegmentTitles(){
        int size = getFragmentPagerItems().size();
        String[] titles = new String[size];
        for(int i = 0;i<size;i++){
            titles[i] = getFragmentPagerItems().get(i).getTitle().toString();
        }
        return titles;
    }
}
