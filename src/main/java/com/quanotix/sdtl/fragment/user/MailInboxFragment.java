/*
 * Shows the user's inbox and keeps read state in step with the detail screen. Rows are enabled
 * while unread. Tapping a row passes its MailInfo to UIKit.mailInfo. When the detail screen
 * returns RESULT_OK with a mail id, onActivityResult marks that row read locally without
 * reloading. The menu's mark-all action calls the server and then reloads the whole list, and
 * refresh reloads it through onInitData as well.
 */
package com.quanotix.sdtl.fragment.user;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zaltevan.kit.DateUtils;
import com.quanotix.sdtl.R;
import com.quanotix.sdtl.api.ApiClient;
import com.quanotix.sdtl.api.HttpResponseHandler;
import com.quanotix.sdtl.api.response.MailListResponse;
import com.quanotix.sdtl.api.response.ResultResponse;
import com.quanotix.sdtl.base.BaseListFragment;
import com.quanotix.sdtl.kit.UIKit;
import com.quanotix.sdtl.model.user.MailInfo;

public class MailInboxFragment extends BaseListFragment<MailInfo> {

    @Override
    protected String getTitle() {
        return "站内信";
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.listitem_my_mail;
    }

    @Override
    protected void onConvert(BaseViewHolder helper, MailInfo item) {
        helper.setText(R.id.title, item.getTitle())
                .setText(R.id.intro, item.getContent())
                .setText(R.id.time, DateUtils.formatDateTime(item.getCreatedAt()));
        // Enabled state follows the unread flag, so state-dependent styles in the row layout can
        // set unread mail apart. All three views use the same flag.
        helper.getView(R.id.title).setEnabled(item.unRead());
        helper.getView(R.id.intro).setEnabled(item.unRead());
        helper.getView(R.id.time).setEnabled(item.unRead());
    }

    @Override
    public void onInitView() {
        // Required for onCreateOptionsMenu to be called at all, which is where the mark-all item
        // is added.
        setHasOptionsMenu(true);
        getRecyclerView().addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                MailInfo mailInfo = getAdapter().getItem(position);
                UIKit.mailInfo(mailInfo);
            }
        });
    }

    @Override
    public void onInitData() {
        if ( getLoginUser() != null ) {
            // Only page 1 is loaded, and it replaces the current rows.
            ApiClient.mailList(getLoginUser().getId(), 1, new HttpResponseAdapter<MailListResponse>() {
                @Override
                public void onSuccess(MailListResponse response) {
                    getAdapter().setNewData(response.getList());
                }
            });
        }
    }

    @Override
    protected void onRefresh() {
        // Refresh simply repeats the initial load of page 1.
        onInitData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the mail-detail request with an OK result is handled. Other results go to the base
        // class only.
        if ( UIKit.REQUEST_MAIL_INFO == requestCode && Activity.RESULT_OK == resultCode ) {
            // Defaults to 0 when the extra is absent. The loop then marks nothing unless some mail
            // has id 0.
            long mailId = data.getLongExtra(MailInfoFragment.ARGS_MAIL_ID, 0);
            // Stops at the first matching id. One notifyDataSetChanged redraws the list after the
            // local change.
            for (MailInfo mailInfo : getAdapter().getData()) {
                if ( mailInfo.getId() == mailId ) {
                    mailInfo.markRead();
                    getAdapter().notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // 全部标记为已读
        inflater.inflate(R.menu.fragment_mail_inbox, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the mark-all item starts a request. Every item, including this one, still goes on
        // to the base class, whose return value is passed back.
        if (getLoginUser() != null && item.getItemId() == R.id.action_mark_all) {
            ApiClient.readAllMail(getLoginUser().getId(), new HttpResponseHandler<ResultResponse>() {
                @Override
                public void onStart() {
                    // UIKit.loading and UIKit.loaded bracket the request from start to finish.
                    UIKit.loading();
                }

                @Override
                public void onFinish() {
                    UIKit.loaded();
                }

                @Override
                public void onSuccess(ResultResponse response) {
                    // Reloads from the server instead of marking rows locally, so the list
                    // reflects the server's state.
                    onInitData();
                }
            });
        }
        return super.onOptionsItemSelected(item);
    }
}
