/*
 * First registration screen: the user enters a cellphone number and a captcha sent to it, and the
 * captcha is verified before the flow moves to the password step. Sending the captcha asks for
 * confirmation, then a 60-second countdown keeps the send button disabled, with mCountingDown and
 * mSendCaptchaText shared between the request callbacks, the timer and onCellphoneChange. The
 * agreement text is colored in two ranges and opens a browser page on click. When the password
 * step returns RESULT_OK, this screen finishes its activity.
 */
package com.quanotix.sdtl.fragment.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.zaltevan.kit.ColorUtils;
import com.zaltevan.kit.StringUtils;
import com.quanotix.sdtl.R;
import com.quanotix.sdtl.activity.other.BrowserActivity;
import com.quanotix.sdtl.api.ApiClient;
import com.quanotix.sdtl.api.HttpResponseHandler;
import com.quanotix.sdtl.api.response.ResultResponse;
import com.quanotix.sdtl.base.BaseFormFragment;
import com.quanotix.sdtl.base.BaseFragment;
import com.quanotix.sdtl.kit.UIKit;
import com.quanotix.sdtl.model.Result;

public class RegisterFragment extends BaseFormFragment {
    /**
     * Bundle keys for registration data; RegisterPasswordFragment reads the number under
     * ARGS_CELLPHONE from its extras.
     */
    public static final String ARGS_CELLPHONE = "args_cellphone";
    public static final String ARGS_PASSWORD = "args_password";
    public static final String ARGS_REFERRER = "args_referrer";
    public static final String ARGS_IDCARD = "args_idcard";
    public static final String ARGS_REALNAME = "args_realname";

    @BindView(R.id.et_username)
    EditText mUsername;
    @BindView(R.id.et_captcha)
    EditText mCaptcha;
    @BindView(R.id.send_captcha)
    TextView mSendCaptchaButton;
    @BindView(R.id.txt_agreement)
    TextView mAgreement;

    CountDownTimer mCaptchaTimer;
    /**
     * Button label saved just before a send request, restored on failure or when the countdown
     * ends.
     */
    CharSequence mSendCaptchaText;
    /**
     * True from a successful send until the timer's onFinish; while set, onCellphoneChange keeps
     * the send button disabled.
     */
    boolean mCountingDown;

    @Override
    protected String getTitle() {
        return "手机注册";
    }

    @Override
    protected String getSubmittingText() {
        return "正在验证";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_user_register;
    }

    @Override
    public boolean isRequireLogin() {
        return false;
    }

    @Override
    public void onInitView() {
        // Counts 60 seconds in 1-second ticks; the label shows whole seconds left by integer
        // division, e.g. 59,400 ms left shows 59.
        mCaptchaTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mSendCaptchaButton.setEnabled(false);
                mSendCaptchaButton.setText(millisUntilFinished / 1000 + "秒后获取");
            }

            @Override
            public void onFinish() {
                // The flag is cleared before re-enabling so later edits of the number can enable
                // the button again.
                mCountingDown = false;
                mSendCaptchaButton.setText(mSendCaptchaText);
                mSendCaptchaButton.setEnabled(true);
            }
        };
        // SPANNABLE makes getText return a Spannable, which the cast below depends on.
        mAgreement.setText(R.string.register_agreement, TextView.BufferType.SPANNABLE);
        Spannable text = (Spannable) mAgreement.getText();
        int color = ColorUtils.getColor(getResources(), R.color.primary);
        // Offsets 8 to 20 and 21 to 30 (end exclusive, so 12 and 9 characters) of the
        // register_agreement string get the primary color; they must fit that string's text, and
        // an end past its length makes setSpan throw.
        text.setSpan(new ForegroundColorSpan(color), 8, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(color), 21, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @OnClick(R.id.txt_agreement)
    void toAgreement(View view) {
        // The page path is taken from the clicked view's tag and joined onto a fixed host, so the
        // layout must give this view a tag.
        BrowserActivity.open(getActivity(), StringUtils.joinUrl("i.platform.example", view.getTag().toString()), "协议");
    }

    private String[] getRegisterData() {
        // Index 0 is the trimmed number and 1 the trimmed captcha; onSubmit and the verify call
        // depend on this order.
        return new String[]{mUsername.getText().toString().trim(), mCaptcha.getText().toString().trim()};
    }

    @Override
    protected boolean validateForm() {
        // Checks the untrimmed text, so a field holding only spaces passes here but is sent as an
        // empty string.
        return !StringUtils.isEmpty(mUsername.getText()) && !StringUtils.isEmpty(mCaptcha.getText());
    }

    /**
     * Bound to both fields so the base form can react to any edit; for the number field,
     * onCellphoneChange also runs after this.
     */
    @OnTextChanged({R.id.et_username, R.id.et_captcha})
    @Override
    protected void onFormChange() {
        super.onFormChange();
    }

    @OnTextChanged(R.id.et_username)
    void onCellphoneChange() {
        // Enabled as soon as the number field is non-empty and no countdown runs; the number's
        // format is not checked here.
        mSendCaptchaButton.setEnabled(StringUtils.isNotEmpty(mUsername.getText()) && !mCountingDown);
    }

    @Override
    protected void onSubmit() {
        if (validateForm()) {
            final String[] data = getRegisterData();
            // The number and captcha go to the server for checking; only on success does the flow
            // move to the password step with that number, otherwise an alert is shown and the form
            // stays.
            ApiClient.verifyCaptcha(data[0], data[1], new BaseFragment.HttpResponseAdapter<ResultResponse>() {
                @Override
                public void onSuccess(ResultResponse response) {
                    UIKit.registerPassword(data[0]);
                }

                @Override
                public void onFailure(Result result) {
                    UIKit.alert("提示", "验证失败");
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // close this screen once the password step reports success
        if ((UIKit.REQUEST_REGISTER_PASSWORD == requestCode) && (Activity.RESULT_OK == resultCode)) {
            getActivity().finish();
        }
    }

    @OnClick(R.id.send_captcha)
    void sendCaptcha() {
        // The number is read once here, so the confirm text and the request use the same value
        // even if the field changes while the dialog is open.
        final String cellphone = mUsername.getText().toString().trim();
        UIKit.confirm("提示", String.format("确定把验证码发送到手机号%s吗？", cellphone), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ApiClient.registerCaptcha(cellphone, new HttpResponseHandler<ResultResponse>() {
                    @Override
                    public void onStart() {
                        // The current label is saved before it is overwritten; onFailure and the
                        // timer's onFinish both put it back.
                        mSendCaptchaText = mSendCaptchaButton.getText();
                        mSendCaptchaButton.setEnabled(false);
                        mSendCaptchaButton.setText("正在获取");
                    }

                    @Override
                    public void onFailure(Result result) {
                        mSendCaptchaButton.setText(mSendCaptchaText);
                        mSendCaptchaButton.setEnabled(true);
                        UIKit.alert("提示", result.msg());
                    }

                    @Override
                    public void onSuccess(ResultResponse response) {
                        // The flag is set before the timer starts, so any edit during the
                        // countdown keeps the button disabled through onCellphoneChange.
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
