/*
 * Connects TopUpFragment's view fields and handlers to its inflated layout in the ButterKnife
 * binding style. The constructor looks up each required view and assigns it to the fragment. It
 * also adds text watchers on the amount and password fields that call onFormChange, and debounced
 * click listeners for card binding, the bank limit link and the forgotten-password link. Every
 * view that gets a listener, and every watcher, is kept in a field so unbind can detach them.
 * unbind then clears the fragment's view fields and removes each listener added here.
 */
package com.quanotix.sdtl.fragment.bank;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanotix.sdtl.R;
import com.quanotix.sdtl.base.BaseFormFragment_ViewBinding;

public class TopUpFragment_ViewBinding<T extends TopUpFragment> extends BaseFormFragment_ViewBinding<T> {
    /**
     * These views and watchers are held only so unbind can remove exactly the listeners this
     * constructor added.
     */
    private View amountView;
    private TextWatcher amountTextWatcher;
    private View passwordView;
    private TextWatcher passwordTextWatcher;
    private View cardBindingView;
    private View bankLimitView;
    private View forgetPasswordView;

    @UiThread
    public TopUpFragment_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        target.mBalance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'mBalance'", TextView.class);
        // findRequiredView throws if the layout lacks the id; the description string names the
        // field and method that needed it.
        view = Utils.findRequiredView(source, R.id.amount, "field 'mAmount' and method 'onFormChange'");
        // castView checks that the found view is an EditText before it is assigned to the
        // fragment.
        target.mAmount = Utils.castView(view, R.id.amount, "field 'mAmount'", EditText.class);
        amountView = view;
        // Only onTextChanged forwards to the fragment; the before and after callbacks stay empty,
        // so each edit triggers onFormChange once.
        amountTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onFormChange();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        ((TextView) view).addTextChangedListener(amountTextWatcher);
        view = Utils.findRequiredView(source, R.id.password, "field 'mPassword' and method 'onFormChange'");
        target.mPassword = Utils.castView(view, R.id.password, "field 'mPassword'", EditText.class);
        passwordView = view;
        passwordTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onFormChange();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        ((TextView) view).addTextChangedListener(passwordTextWatcher);
        // The same view serves as the fragment's field and as the click target for onCardBinging.
        view = Utils.findRequiredView(source, R.id.card_binding, "field 'mBtnCardBinding' and method 'onCardBinging'");
        target.mBtnCardBinding = view;
        cardBindingView = view;
        // The debouncing listener filters rapid repeated taps, so one tap starts card binding
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCardBinging();
            }
        });

        target.mBankcardsView = Utils.findRequiredViewAsType(source, R.id.rv_cards, "field 'mBankcardsView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.txt_bank_limit, "method 'toBankLimit'");
        bankLimitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view so toBankLimit can read the path from its tag.
                target.toBankLimit(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.forget_password, "method 'toPaymentPassword'");
        forgetPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toPaymentPassword();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;

        // The base binding is unbound first; this class's fragment fields are cleared afterwards.
        super.unbind();
        // After unbind, the fragment no longer holds references to views from the detached layout.
        target.mBalance = null;
        target.mAmount = null;
        target.mPassword = null;
        target.mBtnCardBinding = null;
        target.mBankcardsView = null;

        ((TextView) amountView).removeTextChangedListener(amountTextWatcher);
        // The watcher is removed from its view before both references are dropped, so the field
        // must still be set at this point.
        amountTextWatcher = null;
        amountView = null;
        ((TextView) passwordView).removeTextChangedListener(passwordTextWatcher);
        passwordTextWatcher = null;
        passwordView = null;
        // Passing null to setOnClickListener removes the debouncing listener, so the fragment can
        // no longer be reached through these views.
        cardBindingView.setOnClickListener(null);
        cardBindingView = null;
        bankLimitView.setOnClickListener(null);
        bankLimitView = null;
        forgetPasswordView.setOnClickListener(null);
        forgetPasswordView = null;
    }
}
