/*
 * Binds WithdrawFragment's view fields and handlers to its inflated layout in the ButterKnife
 * style. The constructor finds each required view and assigns it to the fragment. It adds text
 * watchers on amount and password that call onFormChange, and debounced click listeners for card
 * binding and the bank limit link. The watched and clicked views are kept with their watchers so
 * unbind can detach them; unbind then clears the fragment's view fields and removes each of these
 * listeners.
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

public class WithdrawFragment_ViewBinding<T extends WithdrawFragment> extends BaseFormFragment_ViewBinding<T> {
    /**
     * Kept only so unbind can take off the exact listeners the constructor added.
     */
    private View amountView;
    private TextWatcher amountTextWatcher;
    private View passwordView;
    private TextWatcher passwordTextWatcher;
    private View cardBindingView;
    private View bankLimitView;

    @UiThread
    public WithdrawFragment_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        target.mBalance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'mBalance'", TextView.class);
        // Throws if the layout has no such id; the description names the field and method that
        // depend on it.
        view = Utils.findRequiredView(source, R.id.amount, "field 'mAmount' and method 'onFormChange'");
        target.mAmount = Utils.castView(view, R.id.amount, "field 'mAmount'", EditText.class);
        amountView = view;
        // Only onTextChanged forwards to the fragment, so onFormChange runs once per edit of the
        // amount.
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
        // Does the same for the password field, so either field's edits reach onFormChange.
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
        view = Utils.findRequiredView(source, R.id.card_binding, "field 'mBtnCardBinding' and method 'onCardBinging'");
        target.mBtnCardBinding = view;
        cardBindingView = view;
        // Debouncing filters quick repeated taps, so card binding starts once per tap.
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
                // The clicked view is passed on because toBankLimit reads the link path from its
                // tag.
                target.toBankLimit(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;

        // The base binding is unbound before this class clears the fragment's view fields.
        super.unbind();
        target.mBalance = null;
        target.mAmount = null;
        target.mPassword = null;
        target.mBtnCardBinding = null;
        target.mBankcardsView = null;

        ((TextView) amountView).removeTextChangedListener(amountTextWatcher);
        amountTextWatcher = null;
        amountView = null;
        ((TextView) passwordView).removeTextChangedListener(passwordTextWatcher);
        passwordTextWatcher = null;
        passwordView = null;
        // Setting null listeners detaches the fragment from these views after unbinding.
        cardBindingView.setOnClickListener(null);
        cardBindingView = null;
        bankLimitView.setOnClickListener(null);
        bankLimitView = null;
    }
}
