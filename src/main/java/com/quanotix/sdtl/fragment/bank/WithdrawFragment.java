/*
 * Lets the logged-in user withdraw to a bound bank card. onInitView sets up a card list whose
 * adapter preselects the first bound card and tracks the chosen one in mUserBankcard. onInitData
 * fetches the cards and shows the login user's balance. onSubmit sends the amount, card id and
 * payment password to the withdraw API once validateForm passes. onActivityResult reruns
 * onInitData after a successful card binding so the new card appears.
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
import com.quanotix.sdtl.kit.UIKit;
import com.quanotix.sdtl.model.Result;
import com.quanotix.sdtl.model.user.UserBankcard;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Withdraw form with one bound card, an amount and a payment password. It reloads when a result
 * from card binding comes back OK.
 */
public class WithdrawFragment extends BaseFormFragment {

    public WithdrawFragment() {
    }

    @Override
    protected String getTitle() {
        return "提现";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_bank_withdraw;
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
     * Built in onInitView; its rows are replaced whenever the card fetch succeeds.
     */
    BaseQuickAdapter<UserBankcard> mBankcardsAdapter;

    /**
     * Selected card for the withdrawal. It stays null until the first row binds or a row is
     * tapped, and while it is null, validateForm fails.
     */
    UserBankcard mUserBankcard;

    List<UserBankcard> mUserBankcards;

    @Override
    public void onInitView() {

        mBankcardsAdapter = new BaseQuickAdapter<UserBankcard>(R.layout.listitem_bank_card, mUserBankcards) {
            // Tracks the checked row view for the adapter's whole life. setNewData does not reset
            // it, so automatic selection happens only on the adapter's first bind.
            CheckedTextView lastChecked;

            @Override
            protected void convert(BaseViewHolder holder, final UserBankcard bankcard) {
                // Bank name, the literal marker, then the account's last four characters, so
                // "87654321" ends in 4321. The account needs at least four characters for this
                // substring.
                holder.setText(R.id.card, bankcard.getBankName() + "尾号" + bankcard.getAccount().substring(bankcard.getAccount().length() - 4));
                // The first bound card is selected by default
                if (lastChecked == null) {
                    lastChecked = holder.getView(R.id.card);
                    lastChecked.setChecked(true);
                    mUserBankcard = bankcard;
                }
                holder.getView(R.id.card).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears the old check mark before marking the tapped row, so a single
                        // card looks selected, and stores the tapped card for submission.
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
        // With no logged-in user, neither the card list nor the balance is loaded.
        if (getLoginUser() != null) {
            ApiClient.userBankcard(getLoginUser().getId(), new HttpResponseAdapter<UserBankcardResponse>() {
                @Override
                public void onSuccess(UserBankcardResponse response) {
                    mBankcardsAdapter.setNewData(response.getList());
                    // With 0 or 1 card the binding button is visible; with 2 or more it is hidden.
                    mBtnCardBinding.setVisibility(mBankcardsAdapter.getItemCount() < 2 ? View.VISIBLE : View.GONE);
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onFinish() {

                }
            });

            // Grouping every three digits with two decimals: 98765.4 shows as 98,765.40 and 0
            // shows as 0.00.
            DecimalFormat decimalFormat = new DecimalFormat("#,###,##0.00");
            // The balance comes from getBalance, whereas the top-up screen shows getAmount.
            mBalance.setText(decimalFormat.format(getLoginUser().getBalance()));
        }
    }


    @Override
    protected void onSubmit() {
        // Passing validateForm ensures the parse below succeeds and that mUserBankcard is not
        // null.
        if (validateForm() && getLoginUser() != null) {
            // validateForm has already checked that the text parses as a number.
            double money = Double.parseDouble(mAmount.getText().toString());
            long bankcardId = mUserBankcard.getId();
            // Leading and trailing spaces are stripped from the password before sending.
            String paypwd = mPassword.getText().toString().trim();

            // The withdraw call takes the card id before the password, the reverse of the top-up
            // call.
            ApiClient.bankcardWithdraw(getLoginUser().getId(), money, bankcardId, paypwd, new HttpResponseAdapter<ResultResponse>() {
                @Override
                public void onFailure(Result result) {
                    // On failure the result's message is shown and the form keeps its input for
                    // another attempt.
                    UIKit.alert("提示", result.msg());
                }

                @Override
                public void onSuccess(ResultResponse response) {
                    // The activity finishes only after the user presses the alert's button.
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
    protected boolean validateForm() {
        // Requires a numeric amount, a non-empty password and a selected card. The card condition
        // keeps submission off until the adapter has bound its first row.
        return StringUtils.isNumber(mAmount.getText())
                && !StringUtils.isEmpty(mPassword.getText())
                && mUserBankcard != null;
    }

    @Override
    @OnTextChanged({R.id.amount, R.id.password})
    protected void onFormChange() {
        super.onFormChange();
    }

    @OnClick(R.id.card_binding)
    void onCardBinging() {
        UIKit.bankcardBinding();
    }

    @OnClick(R.id.txt_bank_limit)
    void toBankLimit(View view) {
        // The view's tag provides the path appended to the fixed host, so the layout must set a
        // tag on it.
        BrowserActivity.open(getActivity(),
                StringUtils.joinUrl("i.portal.example", view.getTag().toString()),
                "限额列表");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A different request code, or a result other than RESULT_OK, leaves the cards and balance
        // untouched.
        if ((requestCode == UIKit.REQUEST_BANKCARD_BINDING) && (Activity.RESULT_OK == resultCode)) {
            onInitData();
        }
    }
}
