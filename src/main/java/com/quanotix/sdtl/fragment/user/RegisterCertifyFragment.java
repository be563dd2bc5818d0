/*
 * Final step of registration: collects the real name and ID card number and sends them together
 * with the cellphone, password and referrer passed in the arguments. The arguments are checked in
 * onInitArgs. The activity finishes with RESULT_OK once the user dismisses the success alert.
 */
package com.quanotix.sdtl.fragment.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnTextChanged;

import com.zaltevan.kit.StringUtils;
import com.zaltevan.kit.ToastUtils;
import com.quanotix.sdtl.R;
import com.quanotix.sdtl.api.ApiClient;
import com.quanotix.sdtl.api.response.ResultResponse;
import com.quanotix.sdtl.base.BaseFormFragment;
import com.quanotix.sdtl.base.BaseFragment;
import com.quanotix.sdtl.kit.UIKit;
import com.quanotix.sdtl.model.Result;

public class RegisterCertifyFragment extends BaseFormFragment {

    @BindView(R.id.realname)
    EditText mRealname;
    @BindView(R.id.idcard)
    EditText mIdcard;

    String mCellphone;
    String mPassword;
    /**
     * Optional; it is passed to register unchanged even when absent.
     */
    String mReferrer; //注册推荐人

    @Override
    protected String getTitle() {
        return "实名认证";
    }

    @Override
    protected String getSubmittingText() {
        return "正在注册";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_user_register_certify;
    }

    /**
     * The account does not exist yet at this step, so the form runs without a login.
     */
    @Override
    public boolean isRequireLogin() {
        return false;
    }

    @Override
    public void onInitArgs() {
        mCellphone = mExtras.getString("args_cellphone");
        mPassword = mExtras.getString("args_password");
        mReferrer = mExtras.getString("args_referrer");
        // Cellphone and password are both required; if either is missing or empty, a toast is
        // shown and the activity closes. The referrer is not checked.
        if (StringUtils.isEmpty(mCellphone) || StringUtils.isEmpty(mPassword)) {
            ToastUtils.showShort(getActivity(), "非法调用");
            getActivity().finish();
        }
    }

    private String[] getFormData() {

        // Index 0 is the real name and index 1 the ID card number, both trimmed; onSubmit relies
        // on this order.
        return new String[]{mRealname.getText().toString().trim(), mIdcard.getText().toString().trim()};
    }

    @Override
    protected void onSubmit() {
        if (!validateForm())
            return;

        String[] data = getFormData();

        ApiClient.register(mCellphone, mPassword, mReferrer, data[0], data[1], new BaseFragment.HttpResponseAdapter<ResultResponse>() {
            @Override
            public void onSuccess(ResultResponse response) {
                UIKit.alert("提示", response.msg(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // RESULT_OK is set only after the alert is dismissed, so the caller learns
                        // of success as the screen closes.
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                });
            }

            @Override
            public void onFailure(Result result) {
                UIKit.alert("提示", result.msg());
            }
        });
    }

    @Override
    protected boolean validateForm() {
        return !StringUtils.isEmpty(mRealname.getText()) && !StringUtils.isEmpty(mIdcard.getText());
    }

    @Override
    @OnTextChanged({R.id.realname, R.id.idcard})
    protected void onFormChange() {
        super.onFormChange();
    }
}
