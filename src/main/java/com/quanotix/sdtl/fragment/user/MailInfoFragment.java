/*
 * Shows one mail and reports back when it has been read. The MailInfo arrives in the arguments.
 * onInitData shows its title, content and time. If the mail is unread, it tells the server, and
 * when that succeeds it sets RESULT_OK with the mail id on the activity. The inbox uses that
 * result to mark its row read.
 */
package com.quanotix.sdtl.fragment.user;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.zaltevan.kit.DateUtils;
import com.zaltevan.kit.ToastUtils;
import com.quanotix.sdtl.R;
import com.quanotix.sdtl.api.ApiClient;
import com.quanotix.sdtl.api.response.ResultResponse;
import com.quanotix.sdtl.base.BaseFragment;
import com.quanotix.sdtl.model.user.MailInfo;

public class MailInfoFragment extends BaseFragment {

    /**
     * ARGS_MAIL_INFO carries the Serializable mail in, and ARGS_MAIL_ID carries its id back in the
     * result Intent.
     */
    public static final String ARGS_MAIL_INFO = "args_mail_info";
    public static final String ARGS_MAIL_ID = "args_mail_id";

    @BindView(R.id.title)       TextView mTitle;
    @BindView(R.id.content)     TextView mContent;
    @BindView(R.id.time)        TextView mTime;

    /**
     * Set in onInitArgs. It stays null when the argument is missing, and then onInitData does
     * nothing.
     */
    MailInfo mMailInfo;

    @Override
    protected String getTitle() {
        return "站内信详情";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_my_mail_info;
    }

    @Override
    public void onInitArgs() {
        if ( !mExtras.containsKey(ARGS_MAIL_INFO) ) {
            ToastUtils.showShort(getActivity(), "非法调用");
            getActivity().finish();
        } else {
            mMailInfo = (MailInfo)mExtras.getSerializable(ARGS_MAIL_INFO);
        }
    }

    @Override
    public void onInitData() {
        if ( mMailInfo != null ) {
            // Mail that is already read triggers no request and so sets no result.
            if ( mMailInfo.unRead() && getLoginUser() != null ) {
                ApiClient.readMail(getLoginUser().getId(), mMailInfo.getId(), new HttpResponseAdapter<ResultResponse>() {
                    @Override
                    public void onSuccess(ResultResponse response) {
                        Intent data = new Intent()
                                .putExtra(ARGS_MAIL_ID, mMailInfo.getId());
                        // The result is set only after the server confirms, so the inbox marks a
                        // row read only once the server has accepted it.
                        getActivity().setResult(Activity.RESULT_OK, data);
                    }
                });
            }
            // Views are filled at once, without waiting for the read request.
            mTitle.setText(mMailInfo.getTitle());
            mContent.setText(mMailInfo.getContent());
            mTime.setText(DateUtils.formatDateTime(mMailInfo.getCreatedAt()));
        }
    }
}
