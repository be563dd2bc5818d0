/*
 * Main screen with four pages in a ViewPager and a bottom tab bar kept in step with it, plus an
 * update check when data is loaded. Titles, unselected icons and selected icons are parallel
 * arrays indexed by page position, so each index must describe the same page, in the order the
 * pager adds its fragments. checkUpdate asks the server for the newest version and offers a
 * download when its version code is higher than the installed one. Pressing back hands control to
 * UIKit.appExit instead of the default finish.
 */
package com.quanotix.sdtl.activity;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.quanotix.sdtl.R;
import com.quanotix.sdtl.api.ApiClient;
import com.quanotix.sdtl.api.HttpResponseHandler;
import com.quanotix.sdtl.api.response.UpdateResponse;
import com.quanotix.sdtl.base.BaseActivity;
import com.quanotix.sdtl.fragment.ExploreFragment;
import com.quanotix.sdtl.fragment.HomeFragment;
import com.quanotix.sdtl.fragment.MyFragment;
import com.quanotix.sdtl.fragment.ProjectFragment;
import com.quanotix.sdtl.kit.UIKit;

import java.util.ArrayList;

/**
 * 主界面：首页、项目、发现、我的四个页面，由底部标签切换
 */
public class MainActivity extends BaseActivity {

    ViewPager mViewPager;

    CommonTabLayout mTabBottom;

    /**
     * The order here fixes the page order: index 0 is the first page, and the same titles label
     * both the pager pages and the tabs.
     */
    private String[] mTitles = {"首页", "项目", "发现", "我的"};

    /**
     * Must match mTitles in length and order, because the tab loop reads all three arrays with the
     * same index.
     */
    private int[] mIconUnselectIds = {R.mipmap.ic_tab_home, R.mipmap.ic_tab_project,
            R.mipmap.ic_tab_explore, R.mipmap.ic_tab_my};

    private int[] mIconSelectIds = {R.mipmap.ic_tab_home_selected, R.mipmap.ic_tab_project_selected,
            R.mipmap.ic_tab_explore_selected, R.mipmap.ic_tab_my_selected};

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    public boolean isRequireLogin() {
        return false;
    }

    @Override
    public boolean hasBackButton() {
        return false;
    }

    @Override
    public void onInitView() {
        mViewPager = (ViewPager) findViewById(R.id.vp_container);
        mTabBottom = (CommonTabLayout) findViewById(R.id.tab_bottom);

        // Pairs each title with its fragment class by index, so the pager positions 0 to 3 match
        // the tab positions 0 to 3.
        mViewPager.setAdapter(new FragmentPagerItemAdapter(getSupportFragmentManager(),
                FragmentPagerItems.with(this)
                        .add(mTitles[0], HomeFragment.class)
                        .add(mTitles[1], ProjectFragment.class)
                        .add(mTitles[2], ExploreFragment.class)
                        .add(mTitles[3], MyFragment.class)
                        .create()));

        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        // One tab per title; an icon array shorter than mTitles would throw here.
        for (int i = 0; i < mTitles.length; i++) {
            tabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        mTabBottom.setTabData(tabEntities);
        // 标签与页面联动
        mTabBottom.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab to pager: selecting a tab shows the page at the same position.
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pager to tab: a swipe selects the tab at the new position, so the two always
                // show the same index.
                mTabBottom.setCurrentTab(position);
            }
        });
    }

    @Override
    public void onInitData() {
        checkUpdate();
    }

    /**
     * 检查更新：服务器的版本号大于本应用时提示下载
     */
    private void checkUpdate() {
        ApiClient.checkUpdate(new HttpResponseHandler<UpdateResponse>() {
            @Override
            public void onSuccess(final UpdateResponse response) {
                // Example: server code 12 against installed 11 shows the dialog, while an equal or
                // lower code shows nothing. When the installed code cannot be read it is 0, so any
                // positive server code prompts.
                if (response.getVersionCode() > getVersionCode()) {
                    UIKit.confirm("发现新版本 " + response.getVersionName(), response.getDescription(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The download is titled with the app name and the new version name
                            // separated by a space, e.g. "<app name> 2.1".
                            UIKit.openDownLoadService(response.getDownloadUrl(),
                                    getString(R.string.app_name) + " " + response.getVersionName());
                        }
                    });
                }
            }
        });
    }

    private int getVersionCode() {
        try {
            // Falls back to 0 when the package lookup fails.
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the activity does not finish by itself;
        // UIKit.appExit decides what happens.
        UIKit.appExit(this);
    }

    /**
     * Immutable holder giving the tab layout one title with its selected and unselected icon
     * resource ids.
     */
    private static class TabEntity implements CustomTabEntity {

        private String title;
        private int selectedIcon;
        private int unSelectedIcon;

        TabEntity(String title, int selectedIcon, int unSelectedIcon) {
            this.title = title;
            this.selectedIcon = selectedIcon;
            this.unSelectedIcon = unSelectedIcon;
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
            return unSelectedIcon;
        }
    }
}
