/*
 * Second registration screen: collects a password, its repeat and an optional referrer for the
 * number passed in the extras, and hands them to the certify step. The next button is enabled only
 * while both password fields are non-empty; onNext compares the two and either calls
 * UIKit.registerCertify or shows a mismatch toast. When the certify step returns RESULT_OK, this
 * screen passes RESULT_OK to its own caller and closes, which RegisterFragment uses to close as
 * well.
 */
package com.quanotix.sdtl.fragment.user;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.zaltevan.kit.StringUtils;
import com.zaltevan.kit.ToastUtils;
import com.quanotix.sdtl.R;
import com.quanotix.sdtl.base.BaseFragment;
import com.quanotix.sdtl.kit.UIKit;

public class RegisterPasswordFragment extends BaseFragment {
    @BindView(R.id.password)
    EditText mPassword;
    @BindView(R.id.re_password)
    EditText mRePassword;
    @BindView(R.id.referrer)
    EditText mReferrer;
    @BindView(R.id.btn_next)
    Button mBtnNext;

    /**
     * Number from the previous step, required; without it the screen closes in onInitArgs.
     */
    String mCellphone;

    @Override
    protected String getTitle() {
        return "设置密码";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_user_register_password;
    }

    @Override
    public boolean isRequireLogin() {
        return false;
    }

    @Override
    public void onInitArgs() {
        mCellphone = mExtras.getString(RegisterFragment.ARGS_CELLPHONE);
        if(StringUtils.isEmpty(mCellphone)) {
            ToastUtils.showShort(getActivity(), "非法调用");
            getActivity().finish();
        }
    }

    private String[] getFormData() {
       return new String[] {mPassword.getText().toString().trim(), mRePassword.getText().toString().trim(), mReferrer.getText().toString().trim()};
    }

    @OnClick(R.id.btn_next)
    void onNext() {
        if(validateForm()) {
            String[] formData = getFormData();
            // Compared after trimming, so "abc " and "abc" match, and the trimmed password is what
            // is passed on.
            if(formData[0].equals(formData[1])) {
                UIKit.registerCertify(mCellphone, formData[0], formData[2]);
            } else {
                ToastUtils.showShort(getActivity(), "两次密码输入不一致");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // close this screen once the certify step reports success
        if((UIKit.REQUEST_REGISTER_CERTIFY == requestCode) && (Activity.RESULT_OK == resultCode)) {
            // RESULT_OK is what RegisterFragment's onActivityResult checks before it closes too.
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    private boolean validateForm() {
        // The referrer is not checked, so it may stay empty.
        return !StringUtils.isEmpty(mPassword.getText()) && !StringUtils.isEmpty(mRePassword.getText());
    }

    @OnTextChanged({R.id.password, R.id.re_password})
    void onFormChange() {
        mBtnNext.setEnabled(validateForm());
    }
}
