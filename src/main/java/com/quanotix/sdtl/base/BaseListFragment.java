/*
 * Base list screen: it uses the fragment_list layout, builds a BaseQuickAdapter that forwards item
 * binding to onConvert, adds an optional header and an empty view, and attaches the adapter to a
 * vertical RecyclerView. The srl view is bound as the refresh layout and returned by
 * getRefreshLayout, so the parent's pull-to-refresh wiring uses it.
 */
package com.quanotix.sdtl.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanotix.sdtl.R;

import java.util.List;

public abstract class BaseListFragment<T> extends BaseRefreshFragment {

	@BindView(R.id.srl)
	SwipeRefreshLayout mRefreshLayout;

	@BindView(R.id.list)
	RecyclerView mRecyclerView;

	BaseQuickAdapter<T> mQuickAdapter;

	@Override
	public int getLayoutResId() {
		return R.layout.fragment_list;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// 初始化 Adapter 数据
		mQuickAdapter = new BaseQuickAdapter<T>(getItemLayoutResId(), getInitData()) {
			@Override
			protected void convert(BaseViewHolder helper, T item) {
				onConvert(helper, item);
			}
		};
		// getHeaderView is called twice here, so an override should return the same view each
		// time.
		if (getHeaderView() != null) {
			mQuickAdapter.addHeaderView(getHeaderView());
		}
		// The empty view is inflated with container as the parent for its layout params but is not
		// attached to it.
		mQuickAdapter.setEmptyView(true, true, inflater.inflate(R.layout.view_empty, container, false));
		// 初始化 RecyclerView
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		mRecyclerView.setAdapter(mQuickAdapter);
		return view;
	}

	protected BaseQuickAdapter<T> getAdapter() {
		return mQuickAdapter;
	}

	protected RecyclerView getRecyclerView() {
		return mRecyclerView;
	}

	@Override
	public SwipeRefreshLayout getRefreshLayout() {
		return mRefreshLayout;
	}

	protected List<T> getInitData() {
		return null;
	}

	protected View getHeaderView() {
		return null;
	}

	protected abstract int getItemLayoutResId();

	protected abstract void onConvert(BaseViewHolder helper, T item);

}
