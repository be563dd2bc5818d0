/*
 * Resets a password using a phone number, a captcha sent to that phone, and a new password. The
 * user types the number and confirms sending a captcha. On success, a 60-second CountDownTimer
 * keeps the send button disabled, and mCountingDown marks that window so editing the number cannot
 * re-enable the button. Submitting sends the three trimmed fields to the server. Success shows the
 * server's message and finishes the activity once the dialog is clicked, while failure shows the
 * message and leaves the form open. The timer created in onInitView is cancelled in onDestroyView.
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
import com.quanotix.sdtl.R;
import com.quanotix.sdtl.api.ApiClient;
import com.quanotix.sdtl.api.HttpResponseHandler;
import com.quanotix.sdtl.api.response.ResultResponse;
import com.quanotix.sdtl.base.BaseFormFragment;
import com.quanotix.sdtl.kit.UIKit;
import com.quanotix.sdtl.model.Result;

public class PasswordFragment extends BaseFormFragment {

    @BindView(R.id.et_username) EditText mUsername;
    @BindView(R.id.et_captcha) EditText mCaptcha;
    @BindView(R.id.et_password) EditText mPassword;
    @BindView(R.id.send_captcha) TextView mSendCaptchaButton;

    /**
     * Button label saved when a send starts, and restored if the send fails.
     */
    CharSequence mSendCaptchaText;
    /**
     * Created in onInitView, started only after a captcha is sent successfully, and cancelled when
     * the view is destroyed.
     */
    CountDownTimer mCaptchaTimer;
    /**
     * True from a successful send until the timer finishes. onCellphoneChange reads it.
     */
    boolean mCountingDown;

    @Override
    protected String getTitle() {
        return "重置密码";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_user_password;
    }

    @Override
    public boolean isRequireLogin() {
        // Opens without a logged-in user. Every request here uses the typed phone number rather
        // than a user id.
        return false;
    }

    @Override
    public void onInitView() {
        // A 60-second countdown that ticks every second. Each tick shows the seconds left, truncated, so
        // 59500 ms left shows 59. onFinish restores the label and re-enables the button.
        mCaptchaTimer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Disabled again on each tick, as well as in onStart, so the button stays off
                // throughout the countdown.
                mSendCaptchaButton.setEnabled(false);
                mSendCaptchaButton.setText(millisUntilFinished / 1000 + "秒后获取");
            }
            @Override
            public void onFinish() {
                // The flag is cleared so that later edits of the number can enable the button
                // again.
                mCountingDown = false;
                mSendCaptchaButton.setText("获取");
                mSendCaptchaButton.setEnabled(true);
            }
        };
    }

    @Override
    protected boolean validateForm() {
        // All three fields must be non-empty. No format or length check is made here.
        return !StringUtils.isEmpty(mUsername.getText())
                && !StringUtils.isEmpty(mCaptcha.getText())
                && !StringUtils.isEmpty(mPassword.getText());
    }

    /**
     * Flips the ViewSwitcher and chooses masking from the child now shown: child 0 masks the
     * password, and any other child shows it in plain text.
     */
    void togglePassword(ViewSwitcher switcher) {
        switcher.showNext();
        if ( switcher.getDisplayedChild() == 0 ) {
            mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }

    /**
     * Bound to all three fields, so each edit reaches the base class's form-change handling.
     */
    @OnTextChanged({R.id.et_username, R.id.et_captcha, R.id.et_password})
    @Override
    protected void onFormChange() {
        super.onFormChange();
    }

    @OnTextChanged(R.id.et_username)
    void onCellphoneChange() {
        // Sending is enabled only while a phone number is typed and no countdown runs.
        mSendCaptchaButton.setEnabled(StringUtils.isNotEmpty(mUsername.getText()) && !mCountingDown);
    }

    @Override
    protected void onSubmit() {
        // Validation runs again here, so a submit with an empty field sends nothing.
        if ( validateForm() ) {
            // Each value is trimmed, so spaces around it are not sent.
            ApiClient.resetPassword(mUsername.getText().toString().trim(),
                    mCaptcha.getText().toString().trim(),
                    mPassword.getText().toString().trim(),
                    new HttpResponseAdapter<ResultResponse>() {
                        @Override
                        public void onSuccess(ResultResponse response) {
                            UIKit.alert(response.msg(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // The screen closes only after the user clicks the success
                                    // dialog, so the message is seen first.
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
    }

    @OnClick(R.id.send_captcha)
    void sendCaptcha() {
        // The number is read when the button is pressed and captured for the dialog, so edits made
        // before confirming do not change where the captcha goes.
        final String cellphone = mUsername.getText().toString().trim();
        UIKit.confirm(String.format("确定把验证码发送到手机号%s吗？", cellphone), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ApiClient.registerCaptcha(cellphone, new HttpResponseHandler<ResultResponse>() {
                    @Override
                    public void onStart() {
                        // The current label is saved before it is replaced, so onFailure can put
                        // it back.
                        mSendCaptchaText = mSendCaptchaButton.getText();
                        mSendCaptchaButton.setEnabled(false);
                        mSendCaptchaButton.setText("正在获取");
                    }

                    @Override
                    public void onFailure(Result result) {
                        // On failure, the saved label returns and the button is enabled again so
                        // the user can retry.
                        mSendCaptchaButton.setText(mSendCaptchaText);
                        mSendCaptchaButton.setEnabled(true);
                        UIKit.alert(result.msg());
                    }

                    @Override
                    public void onSuccess(ResultResponse response) {
                        // The flag is set before the timer starts, so onCellphoneChange keeps the
                        // button disabled from the first moment of the countdown.
                        mCountingDown = true;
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
