// Stand-in for com.chad.library.adapter.base.listener.OnItemClickListener
// (BaseRecyclerViewAdapterHelper), which no Maven registry serves. A tap on a row becomes
// SimpleOnItemClick with the row's index in the adapter data; the header and the empty view are
// not rows.
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Each intercepted touch goes to a GestureDetector built on the first touch. A single tap on an
 * item row gives the row's index in the data, for example adapter position 3 below one header
 * gives index 2. Every callback returns false, so touches are never consumed.
 */
public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector mGestureDetector;

    @Override
    public boolean onInterceptTouchEvent(final RecyclerView rv, MotionEvent e) {
        if (mGestureDetector == null) {
            mGestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && rv.getAdapter() instanceof BaseQuickAdapter) {
                        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
                        int position = rv.getChildAdapterPosition(child);
                        if (position != RecyclerView.NO_POSITION
                                && adapter.getItemViewType(position) == BaseQuickAdapter.ITEM_VIEW) {
                            SimpleOnItemClick(adapter, child, position - adapter.getHeaderLayoutCount());
                        }
                    }
                    return false;
                }
            });
        }
        mGestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public abstract void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position);
}
