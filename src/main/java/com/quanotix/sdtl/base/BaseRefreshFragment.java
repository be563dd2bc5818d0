/*
 * Base pull-to-refresh screen: after the parent binds views, it finds a SwipeRefreshLayout, styles
 * it and routes swipes to onRefresh, which reloads through onInitData by default. Loading start
 * and finish show and hide the refresh spinner instead of the global loading indicator. Between
 * onStart and onStop, a scroll listener re-applies getRefreshEnabled to the layout on every scroll
 * change.
 */
package com.quanotix.sdtl.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanotix.sdtl.R;

public abstract class BaseRefreshFragment extends BaseFragment {

	@Nullable
	@BindView(R.id.srl_refresh)
	SwipeRefreshLayout mRefreshLayout;

	ViewTreeObserver.OnScrollChangedListener mOnScrollChangedListener;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// The hook id is used only when no srl_refresh view was bound and the hook returns a
		// positive id.
		if (getRefreshLayout() == null && getRefreshLayoutId() > 0 && view != null) {
			mRefreshLayout = ButterKnife.findById(view, getRefreshLayoutId());
		}

		if (getRefreshLayout() != null) {
			getRefreshLayout().setColorSchemeResources(R.color.accent, R.color.primary);
			getRefreshLayout().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					// The qualified call reaches this fragment's onRefresh, not the listener's own
					// method of the same name.
					BaseRefreshFragment.this.onRefresh();
				}
			});
		}
		return view;
	}

	protected int getRefreshLayoutId() {
		return 0;
	}

	@Nullable
	protected SwipeRefreshLayout getRefreshLayout() {
		return mRefreshLayout;
	}

	protected boolean getRefreshEnabled() {
		return true;
	}

	protected boolean isRefreshing() {
		return getRefreshLayout() != null && getRefreshLayout().isRefreshing();
	}

	protected void setRefreshing(boolean refreshing) {
		if (getRefreshLayout() != null) {
			getRefreshLayout().setRefreshing(refreshing);
		}
	}

	/**
	 * By default a swipe reruns the initial data load.
	 */
	protected void onRefresh() {
		onInitData();
	}

	@Override
	protected void onLoadingStart() {
		// Replaces BaseFragment's UIKit loading indicator with the refresh spinner.
		setRefreshing(true);
	}

	@Override
	protected void onLoadingFinish() {
		setRefreshing(false);
	}

	@Override
	public void onStart() {
		super.onStart();
		if (getRefreshLayout() != null) {
			// The listener is kept in a field so that onStop can remove the same instance.
			getRefreshLayout().getViewTreeObserver().addOnScrollChangedListener(mOnScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
				@Override
				public void onScrollChanged() {
					getRefreshLayout().setEnabled(getRefreshEnabled());
				}
			});
		}
	}

	@Override
	public void onStop() {
		if (getRefreshLayout() != null) {
			// Removing it here pairs with the add in onStart, so repeated start and stop cycles
			// don't stack listeners.
			getRefreshLayout().getViewTreeObserver().removeOnScrollChangedListener(mOnScrollChangedListener);
		}
		super.onStop();
	}
}
