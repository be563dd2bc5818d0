/*
 * Hosts a single Fragment chosen by class name. open and openFor copy the caller's args and the
 * class name into the intent's extras. onInitArgs creates the fragment from that name and
 * onInitView places it in the container view, so onInitArgs must have run first. Results delivered
 * to this activity are passed on to the fragment.
 */
package com.quanotix.sdtl.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.quanotix.sdtl.R;
import com.quanotix.sdtl.base.BaseActivity;

/**
 * 单个 Fragment 的容器：显示 extras 中指定类名的 Fragment，并把 onActivityResult 交给它
 */
public class FragmentContainer extends BaseActivity {

    /**
     * Extra holding the fragment's class name; it is put after the args, so it overrides an args
     * entry with the same key.
     */
    public static final String ARGS_FRAGMENT = "args_fragment";

    private Fragment mFragment;

    public static void open(Activity activity, String fragmentClassName, Bundle args) {
        activity.startActivity(getIntent(activity, fragmentClassName, args));
    }

    /**
     * Same intent as open; the result for requestCode comes back to the calling activity.
     */
    public static void openFor(Activity activity, String fragmentClassName, Bundle args, int requestCode) {
        activity.startActivityForResult(getIntent(activity, fragmentClassName, args), requestCode);
    }

    private static Intent getIntent(Activity activity, String fragmentClassName, Bundle args) {
        Intent intent = new Intent(activity, FragmentContainer.class);
        // The args bundle becomes the activity's extras, from which the fragment reads its
        // parameters.
        intent.putExtras(args);
        intent.putExtra(ARGS_FRAGMENT, fragmentClassName);
        return intent;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    public void onInitArgs() {
        // Fragment 通过 Activity 的 extras 读取参数
        mFragment = Fragment.instantiate(this, mExtras.getString(ARGS_FRAGMENT));
    }

    @Override
    public void onInitView() {
        // replace leaves only this fragment in the container view.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, mFragment)
                .commit();
    }

    /**
     * 是否需要登录由 Fragment 决定：BaseFragment.onResume 检查并打开登录页，容器不再重复打开
     */
    @Override
    public boolean isRequireLogin() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class handles the result first; then the fragment gets the same request code,
        // result code and data.
        super.onActivityResult(requestCode, resultCode, data);
        // UIKit 从 Activity 打开页面，结果转给 Fragment
        mFragment.onActivityResult(requestCode, resultCode, data);
    }
}
