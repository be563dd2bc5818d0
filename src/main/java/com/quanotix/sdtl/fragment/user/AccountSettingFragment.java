/*
 * Shows the logged-in user's name and masked phone number, and routes taps on the account rows.
 * Logout ends the session through appContext and closes the hosting activity. The bank card,
 * password and payment-password rows each open their own fragment through UIKit.
 */
package com.quanotix.sdtl.fragment.user;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaltevan.kit.StringUtils;
import com.quanotix.sdtl.R;
import com.quanotix.sdtl.base.BaseFragment;
import com.quanotix.sdtl.kit.UIKit;

/**
 * 用户账户设置Fragment
 */
public class AccountSettingFragment extends BaseFragment {

    @BindView(R.id.username)
    TextView mUsername;

    @BindView(R.id.cellphone)
    TextView mCellphone;

    @Override
    protected String getTitle() {
        return "账户设置";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_account_setting;
    }

    @Override
    public void onInitData() {
        // With no logged-in user, both views keep whatever text the layout gives them.
        if (getLoginUser() != null) {
            mUsername.setText(getLoginUser().getUsername());
            mCellphone.setText(StringUtils.maskString(getLoginUser().getCellphone()));
        }
    }

    @OnClick(R.id.btn_logout)
    void onLogout() {
        appContext.logout();
        // Finishing the activity after logout leaves no account screen showing for a user who is
        // gone.
        getActivity().finish();
    }

    @OnClick({R.id.bankcard, R.id.password, R.id.payment_password})
    void onViewClick(View v) {
        // All three rows share this handler; any other id falls through with no action.
        switch (v.getId()) {
            case R.id.bankcard:
                UIKit.fragment(BankcardFragment.class);
                break;
            case R.id.password:
                UIKit.fragment(PasswordFragment.class);
                break;
            case R.id.payment_password:
                UIKit.fragment(PaymentPasswordFragment.class);
                break;
        }
    }
}
