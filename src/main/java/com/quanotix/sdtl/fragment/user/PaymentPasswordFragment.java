/*
 * Screen for setting a payment password, confirmed by an SMS captcha. sendCaptcha asks the user to
 * confirm the logged-in account's cellphone and requests a code; on success it starts a 60-second
 * countdown that keeps the send button disabled. onSubmit checks that all three fields are filled
 * and that both password entries match after trimming. It then sends the new password and captcha
 * along with the logged-in user's id and cellphone. onInitView must run before sendCaptcha and
 * onDestroyView, because both use the timer it creates.
 */
package com.quanotix.sdtl.fragment.user;

import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.zaltevan.kit.StringUtils;
import com.zaltevan.kit.ToastUtils;
import com.quanotix.sdtl.R;
import com.quanotix.sdtl.api.ApiClient;
import com.quanotix.sdtl.api.HttpResponseHandler;
import com.quanotix.sdtl.api.response.ResultResponse;
import com.quanotix.sdtl.base.BaseFormFragment;
import com.quanotix.sdtl.base.BaseFragment;
import com.quanotix.sdtl.kit.UIKit;
import com.quanotix.sdtl.model.Result;

public class PaymentPasswordFragment extends BaseFormFragment {

    @BindView(R.id.send_captcha)
    TextView mSendCaptchaButton;
    @BindView(R.id.et_password)
    EditText mPassword;
    @BindView(R.id.et_re_password)
    EditText mRePassword;
    @BindView(R.id.et_captcha)
    EditText mCaptcha;

    @Override
    protected String getTitle() {
        return "支付密码";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_user_payment_password;
    }

    @Override
    public void onInitView() {
        // The timer runs 60000 ms in total with a tick every 1000 ms. onTick uses integer
        // division, so 42700 ms left shows as 42, and the button stays disabled until onFinish.
        mCaptchaTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mSendCaptchaButton.setEnabled(false);
                mSendCaptchaButton.setText(millisUntilFinished / 1000 + "秒后获取");
            }

            @Override
            public void onFinish() {
                // onFinish sets a fixed label rather than the text saved in mSendCaptchaText.
                mSendCaptchaButton.setText("获取");
                mSendCaptchaButton.setEnabled(true);
            }
        };
    }

    @Override
    protected boolean validateForm() {
        // This only checks that each field has some text. Whether the two passwords match is
        // checked in onSubmit.
        return !StringUtils.isEmpty(mPassword.getText()) && !StringUtils.isEmpty(mRePassword.getText()) && !StringUtils.isEmpty(mCaptcha.getText());
    }

    void togglePassword(ViewSwitcher switcher) {

        // Flips to the other child first, then picks the transformation from the child now shown:
        // child 0 masks the password and any other child shows it plainly. Only mPassword changes;
        // the repeat field keeps its own transformation.
        switcher.showNext();
        if (switcher.getDisplayedChild() == 0) {
            mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }

    @Override
    @OnTextChanged({R.id.et_password, R.id.et_re_password, R.id.et_captcha})
    protected void onFormChange() {
        super.onFormChange();
    }

    @Override
    protected void onSubmit() {

        if (!validateForm())
            return;
        // Without a logged-in user there is no id or cellphone to send, so submission returns
        // without any message.
        if (getLoginUser() == null)
            return;
        String newPassword = mPassword.getText().toString().trim();
        String rePassword = mRePassword.getText().toString().trim();
        // Both values are compared after trimming, so "abc " and "abc" count as equal, and "abc"
        // is what gets sent.
        if (!newPassword.equals(rePassword)) {
            ToastUtils.showShort(getActivity(), "两次密码输入不一致");
            return;
        }
        String captcha = mCaptcha.getText().toString().trim();

        ApiClient.resetPaymentPassword(getLoginUser().getId(), getLoginUser().getCellphone(), newPassword, captcha, new BaseFragment.HttpResponseAdapter<ResultResponse>() {
            @Override
            public void onSuccess(ResultResponse response) {
                UIKit.alert(response.msg(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The screen closes only once the user dismisses the success dialog.
                        getActivity().finish();
                    }
                });
            }

            @Override
            public void onFailure(Result result) {
                UIKit.alert(result.msg());
            }
        });
    }

    /**
     * The label is captured when a request starts, so a failed request can put the button back as
     * it was.
     */
    CharSequence mSendCaptchaText;
    CountDownTimer mCaptchaTimer;

    @OnClick(R.id.send_captcha)
    void sendCaptcha() {

        if (getLoginUser() == null)
            return;

        final String cellphone = getLoginUser().getCellphone();
        UIKit.confirm(String.format("确定把验证码发送到手机号%s吗？", cellphone), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                ApiClient.registerCaptcha(cellphone, new HttpResponseHandler<ResultResponse>() {

                    @Override
                    public void onStart() {

                        // Disabling here blocks a second request while the first is in flight. On
                        // success the button stays disabled, because the timer's ticks take over.
                        mSendCaptchaText = mSendCaptchaButton.getText();
                        mSendCaptchaButton.setEnabled(false);
                        mSendCaptchaButton.setText("正在获取");
                    }

                    @Override
                    public void onFailure(Result result) {

                        mSendCaptchaButton.setText(mSendCaptchaText);
                        mSendCaptchaButton.setEnabled(true);
                        UIKit.alert(result.msg());
                    }

                    @Override
                    public void onSuccess(ResultResponse response) {

                        mCaptchaTimer.start();
                    }
                });
            }
        }, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A countdown left running would keep this fragment and its released views alive.
        mCaptchaTimer.cancel();
    }
}
