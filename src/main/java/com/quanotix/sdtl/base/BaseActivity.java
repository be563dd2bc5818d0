/*
 * Base screen that fixes the setup order for subclasses: it registers with AppManager, reads
 * intent extras, calls onInitArgs, sets the layout, binds views, configures the toolbar, then
 * calls onInitView and onInitData. Subclasses override the BaseInterface hooks, and by default a
 * screen requires login and shows a back button. onResume sends a logged-out user on such a screen
 * to LoginActivity, otherwise it starts Umeng page and session tracking, which onPause ends. The
 * activity is handed to AppManager on create and again on destroy.
 */
package com.quanotix.sdtl.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanotix.sdtl.AppContext;
import com.quanotix.sdtl.AppManager;
import com.quanotix.sdtl.R;
import com.quanotix.sdtl.activity.FragmentContainer;
import com.quanotix.sdtl.activity.user.LoginActivity;
import com.quanotix.sdtl.kit.UIKit;
import com.quanotix.sdtl.model.user.UserInfo;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends AppCompatActivity implements BaseInterface {

	@Nullable
	@BindView(R.id.toolbar)
	protected Toolbar mToolbar;
	protected AppContext appContext;
	protected Bundle mExtras;
	/**
	 * Created on the first showAlertDialog call and reused after that.
	 */
	AlertDialog mAlertDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.me().addActivity(this);

		appContext = (AppContext) getApplication();
		mExtras = getIntent().getExtras();
		// After this, mExtras is never null, so subclasses can read from it without checks.
		if (mExtras == null) {
			mExtras = new Bundle(0);
		}
		// onInitArgs runs before the layout is set, so no views are bound yet at this point.
		onInitArgs();

		// A layout id of 0, the default, skips setContentView.
		if (getLayoutResId() != 0) {
			setContentView(getLayoutResId());
		}

		// Binding must come after setContentView so the toolbar lookup sees the inflated views;
		// the toolbar is optional, so a layout without one leaves mToolbar null.
		ButterKnife.bind(this);

		initActionBar();
		onInitView();
		onInitData();
	}

	private void initActionBar() {
		// 替换 Toolbar
		if (mToolbar != null) {
			setSupportActionBar(mToolbar);
		}

		// 是否显示返回按钮
		android.support.v7.app.ActionBar supportActionBar = getSupportActionBar();
		// With neither a toolbar nor a theme action bar there is nothing to configure.
		if (supportActionBar != null) {
			if (hasBackButton()) {
				supportActionBar.setDisplayHomeAsUpEnabled(true);
				supportActionBar.setHomeButtonEnabled(true);
			} else {
				// Without a back button only the title is shown, because setDisplayOptions
				// replaces all the other display flags.
				supportActionBar.setDisplayOptions(android.support.v7.app.ActionBar.DISPLAY_SHOW_TITLE);
				supportActionBar.setDisplayUseLogoEnabled(false);
			}
		}
	}

	@Override
	protected void onTitleChanged(CharSequence title, int color) {
		super.onTitleChanged(title, color);
		// 修改 Toolbar 标题
		if (mToolbar != null) {
			mToolbar.setTitle(title);
		}
	}

	@Override
	public int getLayoutResId() {
		return 0;
	}

	protected UserInfo getLoginUser() {
		return appContext.getLoginUser();
	}

	protected boolean isLoggedIn() {
		return appContext.isLoggedIn();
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

	protected void showAlertDialog(String title, String content) {
		// The dialog is built once and reused, so later calls only change its title and message.
		if (mAlertDialog == null) {
			mAlertDialog = new AlertDialog.Builder(this).setCancelable(false).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mAlertDialog.dismiss();
				}
			}).create();
		}
		mAlertDialog.setTitle(title);
		mAlertDialog.setMessage(content);
		mAlertDialog.show();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The home/up button simply closes this screen.
			case android.R.id.home: // 返回按钮
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This is checked on every resume, so a screen that requires login redirects as soon as
		// the user is logged out, and analytics are not started in that case.
		if (isRequireLogin() && !isLoggedIn()) {
			UIKit.open(this, LoginActivity.class, true);
		} else {
			// 友盟统计
			if (!getClass().equals(FragmentContainer.class)) {
				MobclickAgent.onPageStart(getLocalClassName());
			}
			MobclickAgent.onResume(this);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// 友盟统计
		if (!getClass().equals(FragmentContainer.class)) {
			MobclickAgent.onPageEnd(getLocalClassName());
		}
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Hands this activity back to AppManager, pairing the addActivity call in onCreate.
		AppManager.me().finishActivity(this);
	}
}
