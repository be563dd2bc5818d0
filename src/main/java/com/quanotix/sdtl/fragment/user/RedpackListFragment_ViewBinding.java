/*
 * Binds the red packet list's tab bar on top of the parent list binding. The lookup is required,
 * so a layout lacking stl_tab fails when binding. Unbind clears the reference after the parent's
 * cleanup.
 */
package com.quanotix.sdtl.fragment.user;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.quanotix.sdtl.R;
import com.quanotix.sdtl.base.BaseListFragment_ViewBinding;

public class RedpackListFragment_ViewBinding<T extends RedpackListFragment> extends BaseListFragment_ViewBinding<T> {

    @UiThread
    public RedpackListFragment_ViewBinding(final T target, View source) {
        super(target, source);

        target.mTabBar = Utils.findRequiredViewAsType(source, R.id.stl_tab, "field 'mTabBar'", CommonTabLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.mTabBar = null;
    }
}
