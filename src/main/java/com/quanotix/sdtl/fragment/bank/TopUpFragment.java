/*
 * Lets the logged-in user top up from a bound bank card. onInitView builds a card list whose
 * adapter selects the first bound card by default and records the user's pick in mUserBankcard.
 * onInitData fetches the cards and shows the login user's amount as the balance. onSubmit reads
 * the amount, password and selected card and sends them to the top-up API, but only after
 * validateForm passes. When card binding returns RESULT_OK through onActivityResult, onInitData
 * runs again so the new card is listed.
 */
package com.quanotix.sdtl.fragment.bank;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevan.kit.StringUtils;
import com.quanotix.sdtl.R;
import com.quanotix.sdtl.activity.other.BrowserActivity;
import com.quanotix.sdtl.api.ApiClient;
import com.quanotix.sdtl.api.response.ResultResponse;
import com.quanotix.sdtl.api.response.UserBankcardResponse;
import com.quanotix.sdtl.base.BaseFormFragment;
import com.quanotix.sdtl.fragment.user.PaymentPasswordFragment;
import com.quanotix.sdtl.kit.UIKit;
import com.quanotix.sdtl.model.Result;
import com.quanotix.sdtl.model.user.UserBankcard;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Top-up form with one bound card, an amount and a payment password. It reloads when a result with
 * card binding comes back OK.
 */
public class TopUpFragment extends BaseFormFragment {

    public TopUpFragment() {
    }

    @Override
    protected String getTitle() {
        return "充值";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_bank_topup;
    }

    @Override
    protected String getSubmittingText() {
        return "正在充值";
    }

    @BindView(R.id.balance)
    TextView mBalance;

    @BindView(R.id.amount)
    EditText mAmount;

    @BindView(R.id.password)
    EditText mPassword;

    @BindView(R.id.card_binding)
    View mBtnCardBinding;

    @BindView(R.id.rv_cards)
    RecyclerView mBankcardsView;
    /**
     * Created in onInitView; each successful card fetch replaces its data through setNewData.
     */
    BaseQuickAdapter<UserBankcard> mBankcardsAdapter;

    /**
     * Card used by onSubmit. It is set when the first row binds or when a row is tapped, and it is
     * null until then, which keeps validateForm false.
     */
    UserBankcard mUserBankcard;

    List<UserBankcard> mUserBankcards;

    @Override
    public void onInitView() {
        mBankcardsAdapter = new BaseQuickAdapter<UserBankcard>(R.layout.listitem_bank_card, mUserBankcards) {
            // Row view currently shown as checked. It lives as long as the adapter, so setNewData
            // does not reset it and the first-row default applies only on the adapter's first
            // bind.
            CheckedTextView lastChecked;

            @Override
            protected void convert(BaseViewHolder holder, final UserBankcard bankcard) {
                // Shows the bank name, the literal marker, then the last four characters of the
                // account, so account "12345678" ends in 5678. The account needs at least four
                // characters for this substring.
                holder.setText(R.id.card, bankcard.getBankName() + "尾号" + bankcard.getAccount().substring(bankcard.getAccount().length() - 4));
                // The first bound card is selected by default
                if (lastChecked == null) {
                    // Only the first row bound after the adapter is created reaches this branch.
                    // That card becomes the default selection, so a numeric amount and a password
                    // are enough to submit.
                    lastChecked = holder.getView(R.id.card);
                    lastChecked.setChecked(true);
                    mUserBankcard = bankcard;
                }
                holder.getView(R.id.card).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unchecks the previously checked row before checking the tapped one, so
                        // only one card shows as selected, then records the tapped card for
                        // submission.
                        lastChecked.setChecked(false);
                        lastChecked = (CheckedTextView) v;
                        lastChecked.setChecked(true);
                        mUserBankcard = bankcard;
                    }
                });
            }
        };

        mBankcardsView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBankcardsView.setAdapter(mBankcardsAdapter);
    }

    @Override
    public void onInitData() {
        // With no logged-in user, neither the cards nor the balance are loaded.
        if (getLoginUser() != null) {
            ApiClient.userBankcard(getLoginUser().getId(), new HttpResponseAdapter<UserBankcardResponse>() {
                @Override
                public void onSuccess(UserBankcardResponse response) {
                    mBankcardsAdapter.setNewData(response.getList());
                    // The binding button shows while fewer than two cards are bound: 0 or 1 card
                    // shows it, and 2 or more hide it.
                    mBtnCardBinding.setVisibility(mBankcardsAdapter.getItemCount() < 2 ? View.VISIBLE : View.GONE);
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onFinish() {

                }
            });

            // Two fixed decimals with comma grouping every three digits, so 1234567.891 shows as
            // 1,234,567.89 and 0 shows as 0.00.
            DecimalFormat decimalFormat = new DecimalFormat("#,###,##0.00");
            mBalance.setText(decimalFormat.format(getLoginUser().getAmount()));
        }
    }

    @Override
    protected void onSubmit() {
        // validateForm guarantees a numeric amount and a non-null mUserBankcard, which the next
        // three lines rely on.
        if (validateForm() && getLoginUser() != null) {
            // validateForm has already checked that the text parses as a number.
            double money = Double.parseDouble(mAmount.getText().toString());
            // Surrounding spaces are stripped before the password is sent.
            String password = mPassword.getText().toString().trim();
            long bankcardId = mUserBankcard.getId();
            // The top-up call takes the password before the card id; the withdraw call takes them
            // in the opposite order.
            ApiClient.bankcardTopUp(getLoginUser().getId(), money, password, bankcardId, new HttpResponseAdapter<ResultResponse>() {
                @Override
                public void onFailure(Result result) {
                    // Shows the message from the failed result and leaves the form filled in, so
                    // the user can submit again.
                    UIKit.alert("提示", result.msg());
                }

                @Override
                public void onSuccess(ResultResponse response) {
                    // The hosting activity closes only when the user presses the alert's button,
                    // not as soon as the call succeeds.
                    UIKit.alert("提示", response.msg(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getActivity().finish();
                        }
                    });
                }
            });
        }
    }

    @Override
    @OnTextChanged({R.id.amount, R.id.password})
    protected void onFormChange() {
        super.onFormChange();
    }

    @Override
    protected boolean validateForm() {
        // All three must hold: a numeric amount, a non-empty password and a selected card. The
        // card check is what keeps submission off until the first card row has been bound.
        return StringUtils.isNumber(mAmount.getText())
                && !StringUtils.isEmpty(mPassword.getText())
                && mUserBankcard != null;
    }

    @OnClick(R.id.card_binding)
    void onCardBinging() {
        UIKit.bankcardBinding();
    }

    @OnClick(R.id.txt_bank_limit)
    void toBankLimit(View view) {
        // The clicked view's tag supplies the path joined to the fixed host, so the layout must
        // give that view a tag.
        BrowserActivity.open(getActivity(),
                StringUtils.joinUrl("i.portal.example", view.getTag().toString()),
                "限额列表");
    }

    @OnClick(R.id.forget_password)
    void toPaymentPassword() {
        UIKit.fragment(PaymentPasswordFragment.class);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled binding, leaves the card list and balance as they
        // were.
        if ((requestCode == UIKit.REQUEST_BANKCARD_BINDING) && (Activity.RESULT_OK == resultCode)) {
            onInitData();
        }
    }
}
