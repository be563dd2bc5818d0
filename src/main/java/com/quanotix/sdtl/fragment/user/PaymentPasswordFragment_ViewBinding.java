/*
 * Attaches the payment password form's views to its fragment. The send-captcha button gets a
 * debounced click that calls sendCaptcha. The password, repeat-password and captcha fields each
 * get a text watcher that calls onFormChange on every change. Views and watchers are kept in
 * fields so unbind can remove the same listener instances and clear the fragment's references.
 * Binding must follow layout inflation, because every lookup is required and a missing id fails at
 * once.
 */
package com.quanotix.sdtl.fragment.user;

import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanotix.sdtl.R;
import com.quanotix.sdtl.base.BaseFormFragment_ViewBinding;

public class PaymentPasswordFragment_ViewBinding<T extends PaymentPasswordFragment> extends BaseFormFragment_ViewBinding<T> {

    /**
     * Each view is stored next to its watcher because removeTextChangedListener matches the
     * object. These fields are unbind's only handle on the listeners added here.
     */
    private View boundSendCaptchaView;
    private TextWatcher passwordTextWatcher;
    private View boundPasswordView;
    private TextWatcher rePasswordTextWatcher;
    private View boundRePasswordView;
    private TextWatcher captchaTextWatcher;
    private View boundCaptchaView;

    @UiThread
    public PaymentPasswordFragment_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // The description names both the field and the method, so a missing or mistyped view
        // produces a readable error at bind time.
        view = Utils.findRequiredView(source, R.id.send_captcha, "field 'mSendCaptchaButton' and method 'sendCaptcha'");
        target.mSendCaptchaButton = Utils.castView(view, R.id.send_captcha, "field 'mSendCaptchaButton'", TextView.class);
        boundSendCaptchaView = view;
        // Debouncing keeps a rapid double tap from sending two captcha requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendCaptcha();
            }
        });
        view = Utils.findRequiredView(source, R.id.et_password, "field 'mPassword' and method 'onFormChange'");
        target.mPassword = Utils.castView(view, R.id.et_password, "field 'mPassword'", EditText.class);
        boundPasswordView = view;
        passwordTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                // All three field watchers make the same single call, so typing into any of them
                // re-runs the form check.
                target.onFormChange();
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

            }

            @Override
            public void afterTextChanged(Editable p0) {

            }
        };
        ((TextView) view).addTextChangedListener(passwordTextWatcher);
        view = Utils.findRequiredView(source, R.id.et_re_password, "field 'mRePassword' and method 'onFormChange'");
        target.mRePassword = Utils.castView(view, R.id.et_re_password, "field 'mRePassword'", EditText.class);
        boundRePasswordView = view;
        rePasswordTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onFormChange();
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

            }

            @Override
            public void afterTextChanged(Editable p0) {

            }
        };
        ((TextView) view).addTextChangedListener(rePasswordTextWatcher);
        view = Utils.findRequiredView(source, R.id.et_captcha, "field 'mCaptcha' and method 'onFormChange'");
        target.mCaptcha = Utils.castView(view, R.id.et_captcha, "field 'mCaptcha'", EditText.class);
        boundCaptchaView = view;
        captchaTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onFormChange();
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

            }

            @Override
            public void afterTextChanged(Editable p0) {

            }
        };
        ((TextView) view).addTextChangedListener(captchaTextWatcher);
    }

    @Override
    public void unbind() {
        // The target is read before the parent's unbind, which runs first, so the fields below can
        // still be cleared through the local.
        T target = this.target;

        super.unbind();

        target.mSendCaptchaButton = null;
        target.mPassword = null;
        target.mRePassword = null;
        target.mCaptcha = null;

        // After this, every bound field is null, so a second unbind call would fail on these
        // references.
        boundSendCaptchaView.setOnClickListener(null);
        boundSendCaptchaView = null;
        ((TextView) boundPasswordView).removeTextChangedListener(passwordTextWatcher);
        passwordTextWatcher = null;
        boundPasswordView = null;
        ((TextView) boundRePasswordView).removeTextChangedListener(rePasswordTextWatcher);
        rePasswordTextWatcher = null;
        boundRePasswordView = null;
        ((TextView) boundCaptchaView).removeTextChangedListener(captchaTextWatcher);
        captchaTextWatcher = null;
        boundCaptchaView = null;
    }
}
