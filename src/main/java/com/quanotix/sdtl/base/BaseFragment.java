/*
 * Base fragment that mirrors BaseActivity: onCreate merges the host's intent extras with the
 * fragment arguments and calls onInitArgs, onCreateView inflates and binds the layout, sets the
 * title and calls onInitView, and onViewCreated calls onInitData. The title is pushed to the host
 * activity only while the fragment is visible to the user. onResume redirects to login when login
 * is required, otherwise it starts Umeng page tracking. HttpResponseAdapter ties request callbacks
 * to the loading hooks and shows failures as toasts.
 */
package com.quanotix.sdtl.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.zaltevan.kit.ToastUtils;
import com.quanotix.sdtl.AppContext;
import com.quanotix.sdtl.activity.user.LoginActivity;
import com.quanotix.sdtl.api.HttpResponseHandler;
import com.quanotix.sdtl.kit.UIKit;
import com.quanotix.sdtl.model.Result;
import com.quanotix.sdtl.model.user.UserInfo;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment implements BaseInterface {

	protected AppContext appContext;
	protected Bundle mExtras;
	protected ViewGroup mContainer;
	protected LayoutInflater mLayoutInflater;
	protected android.support.v7.app.ActionBar mActionBar;

	public BaseActivity getBaseActivity() {
		return (BaseActivity) getActivity();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = (AppContext) getActivity().getApplication();

		mExtras = new Bundle();
		Bundle args = getArguments();
		Bundle extras = getActivity().getIntent().getExtras();
		if (extras != null) {
			mExtras.putAll(extras);
		}
		// Arguments are added after the extras, so for a key present in both, the argument's value
		// wins.
		if (args != null) {
			mExtras.putAll(args);
		}
		onInitArgs();

		mLayoutInflater = getLayoutInflater(savedInstanceState);
		// The host must be a BaseActivity, otherwise this cast throws.
		mActionBar = getBaseActivity().getSupportActionBar();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// getLayoutResId returns 0 by default, so a subclass must override it to supply a layout
		// that can be inflated.
		View view = inflater.inflate(getLayoutResId(), container, false);
		ButterKnife.bind(this, view);
		mContainer = container;

		// setTitle
		setTitle(getTitle());

		onInitView();

		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onInitData();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// When the fragment becomes visible, its title is pushed again; isAdded keeps calls made
		// before attachment from reaching the activity.
		if (isAdded() && isVisibleToUser) {
			setTitle(getTitle());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// As in BaseActivity, a logged-out user on a page that requires login is sent to
		// LoginActivity and page tracking is not started.
		if (isRequireLogin() && !isLoggedIn()) {
			UIKit.open(getActivity(), LoginActivity.class, true);
		} else {
			// 友盟统计
			MobclickAgent.onPageStart(getClass().getSimpleName());
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		//友盟统计
		MobclickAgent.onPageEnd(getClass().getSimpleName());
	}

	/**
	 * 设置活动标题及工具栏标题
	 */
	protected void setTitle(CharSequence title) {
		// A hidden fragment or a null title leaves the activity title unchanged, so the default
		// getTitle sets nothing.
		if (getUserVisibleHint() && getActivity() != null && title != null) {
			// 修改 Activity 标题
			getActivity().setTitle(title);
		}
	}

	protected String getTitle() {
		return null;
	}


	protected UserInfo getLoginUser() {
		return appContext.getLoginUser();
	}

	protected boolean isLoggedIn() {
		return appContext.isLoggedIn();
	}

	@Override
	public int getLayoutResId() {
		return 0;
	}

	@Override
	public boolean isRequireLogin() {
		return true;
	}

	@Override
	public boolean hasBackButton() {
		return true;
	}

	@Override
	public void onInitArgs() {

	}

	@Override
	public void onInitView() {

	}

	@Override
	public void onInitData() {

	}

	protected void onLoadingStart() {
		UIKit.loading();
	}

	protected void onLoadingFinish() {
		UIKit.loaded();
	}

	/**
	 * Request callback bound to this fragment: start and finish go to onLoadingStart and
	 * onLoadingFinish, so subclasses choose the loading UI by overriding those hooks.
	 */
	public class HttpResponseAdapter<T extends Result> extends HttpResponseHandler<T> {

		protected HttpResponseAdapter() {
		}

		@Override
		public void onStart() {
			onLoadingStart();
		}

		@Override
		public void onFinish() {
			onLoadingFinish();
		}

		@Override
		public void onFailure(Result result) {
			// Shows the toast only while the fragment is visible and its activity is present and
			// not finishing.
			if (getUserVisibleHint() && getActivity() != null && !getActivity().isFinishing()) {
				ToastUtils.showShort(getActivity(), result.msg());
			}
		}
	}
}
