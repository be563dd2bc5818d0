/*
 * Wires the password form's views to its fragment. The constructor looks up the send-captcha
 * button and the username, captcha and password fields, and stores them on the target. It then
 * attaches a click listener and three text watchers, each of which calls back into the fragment.
 * Every view and watcher is also kept in a field, so unbind can detach exactly the instances
 * attached here. The constructor must run after the layout is inflated, because each lookup is
 * required; unbind reverses the work once the fragment's views go away.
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

public class PasswordFragment_ViewBinding<T extends PasswordFragment> extends BaseFormFragment_ViewBinding<T> {

    /**
     * Each bound view is paired with its watcher because removal matches the listener object
     * itself. A fresh anonymous watcher would not remove the one added here.
     */
    private View boundSendCaptchaView;
    private TextWatcher usernameTextWatcher;
    private View boundUsernameView;
    private TextWatcher captchaTextWatcher;
    private View boundCaptchaView;
    private TextWatcher passwordTextWatcher;
    private View boundPasswordView;

    @UiThread
    public PasswordFragment_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // Butter Knife's findRequiredView throws with this description if the id is absent from
        // the layout. A layout without send_captcha therefore fails at bind time instead of later
        // with a null field.
        view = Utils.findRequiredView(source, R.id.send_captcha, "field 'mSendCaptchaButton' and method 'sendCaptcha'");
        target.mSendCaptchaButton = Utils.castView(view, R.id.send_captcha, "field 'mSendCaptchaButton'", TextView.class);
        boundSendCaptchaView = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so one quick double tap triggers sendCaptcha only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendCaptcha();
            }
        });
        view = Utils.findRequiredView(source, R.id.et_username, "field 'mUsername', method 'onFormChange', and method 'onCellphoneChange'");
        target.mUsername = Utils.castView(view, R.id.et_username, "field 'mUsername'", EditText.class);
        boundUsernameView = view;
        usernameTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                // Both callbacks fire on every keystroke in the username field, the form check
                // first and then the cellphone handler. The captcha and password fields only
                // refresh the form.
                target.onFormChange();
                target.onCellphoneChange();
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

            }

            @Override
            public void afterTextChanged(Editable p0) {

            }
        };
        ((TextView) view).addTextChangedListener(usernameTextWatcher);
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
        view = Utils.findRequiredView(source, R.id.et_password, "field 'mPassword' and method 'onFormChange'");
        target.mPassword = Utils.castView(view, R.id.et_password, "field 'mPassword'", EditText.class);
        boundPasswordView = view;
        passwordTextWatcher = new TextWatcher() {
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
        ((TextView) view).addTextChangedListener(passwordTextWatcher);
    }

    @Override
    public void unbind() {
        T target = this.target;

        // The target is read into a local before the parent's unbind runs, so the lines below do
        // not depend on the inherited field afterwards.
        super.unbind();

        target.mSendCaptchaButton = null;
        target.mUsername = null;
        target.mCaptcha = null;
        target.mPassword = null;

        // Listeners are detached before their fields are nulled. After this method every bound
        // field is null, so unbind is meant to run once per binding.
        boundSendCaptchaView.setOnClickListener(null);
        boundSendCaptchaView = null;
        ((TextView) boundUsernameView).removeTextChangedListener(usernameTextWatcher);
        usernameTextWatcher = null;
        boundUsernameView = null;
        ((TextView) boundCaptchaView).removeTextChangedListener(captchaTextWatcher);
        captchaTextWatcher = null;
        boundCaptchaView = null;
        ((TextView) boundPasswordView).removeTextChangedListener(passwordTextWatcher);
        passwordTextWatcher = null;
        boundPasswordView = null;
    }
}
