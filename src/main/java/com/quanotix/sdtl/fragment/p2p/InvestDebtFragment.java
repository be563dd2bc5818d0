/*
 * Lets a logged-in user buy into a debt transfer with an amount and a trading password. onInitData
 * fetches the debt and the available balance, and setDebtInfo shows its title, principal to
 * receive and offer; mDebt stays null until then. Each edit of the amount copies it to the payment
 * text with no deduction and no server call, and the payment button is enabled once both fields
 * are non-empty. confirmPayment sends the whole-yuan amount and password, and finishes the
 * activity with RESULT_OK once the success alert is dismissed.
 */
package com.quanotix.sdtl.fragment.p2p;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.zaltevan.kit.StringUtils;
import com.zaltevan.kit.ToastUtils;
import com.quanotix.sdtl.R;
import com.quanotix.sdtl.activity.other.BrowserActivity;
import com.quanotix.sdtl.api.ApiClient;
import com.quanotix.sdtl.api.response.InvestDebtInfoResponse;
import com.quanotix.sdtl.api.response.ResultResponse;
import com.quanotix.sdtl.base.BaseRefreshFragment;
import com.quanotix.sdtl.kit.UIKit;
import com.quanotix.sdtl.model.Result;
import com.quanotix.sdtl.model.p2p.DebtInfo;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class InvestDebtFragment extends BaseRefreshFragment {

	public static final String ARGS_ID = "args_id";

	@BindView(R.id.sv_container)
	ScrollView mScrollContainer;
	@BindView(R.id.title)
	TextView mTitle;
	@BindView(R.id.password)
	EditText mPassword;
	@BindView(R.id.amount)
	EditText mAmount;
	@BindView(R.id.receive_corpus)
	TextView mReceiveCorpus;
	@BindView(R.id.offer)
	TextView mOffer;
	@BindView(R.id.balance)
	TextView mBalance;
	@BindView(R.id.payment)
	TextView mPayment;
	@BindView(R.id.btn_payment)
	Button mBtnPayment;

	/**
	 * mId defaults to 0, mDebt is null until the info response, and mAvailableBalance is only
	 * displayed.
	 */
	Long mId;
	DebtInfo mDebt;
	double mAvailableBalance;

	@Override
	protected String getTitle() {
		return "投资金额";
	}

	@Override
	public int getLayoutResId() {
		return R.layout.fragment_invest_debt;
	}

	@Override
	protected boolean getRefreshEnabled() {
		// Pull-to-refresh works only at the top of the scroll view.
		return mScrollContainer.getScrollY() == 0;
	}

	@Override
	protected void onRefresh() {
		onInitData();
	}

	@Override
	public void onInitArgs() {
		mId = mExtras.getLong(ARGS_ID, 0);
	}

	@Override
	public void onInitData() {
		// With no logged-in user nothing is requested and the debt stays unset.
		if (getLoginUser() != null) {
			ApiClient.investDebtInfo(mId, getLoginUser().getId(), new HttpResponseAdapter<InvestDebtInfoResponse>() {

				@Override
				public void onSuccess(InvestDebtInfoResponse response) {
					// The warning appears only when isDealPassword is true and isPayPassword is
					// false; its positive action only shows a toast.
					if (!response.isPayPassword() && response.isDealPassword()) {
						UIKit.confirm("提示", "您暂未设置交易密码,请先前往设置", new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
								ToastUtils.showShort(getActivity(), "交易密码");
							}
						}, null);
					}

					mAvailableBalance = response.getAvailableBalance();
					NumberFormat format = NumberFormat.getCurrencyInstance();
					mBalance.setText(format.format(mAvailableBalance));

					setDebtInfo(response.getItem());
				}

			});
		}
	}

	/**
	 * A null debt keeps the previous one on screen. Both amounts use the device locale's currency
	 * format.
	 */
	private void setDebtInfo(DebtInfo debt) {
		if (debt != null) {
			mDebt = debt;
			mTitle.setText(mDebt.getTitle());
			NumberFormat format = NumberFormat.getCurrencyInstance();
			mReceiveCorpus.setText(format.format(mDebt.getReceiveCorpus()));
			mOffer.setText(format.format(mDebt.getOffer()));
		}
	}

	/**
	 * Unlike the bid form there is no minimum and no check that the debt is loaded: any non-empty
	 * amount and password pass.
	 */
	private boolean validateForm() {
		return !(StringUtils.isEmpty(mPassword.getText()) || StringUtils.isEmpty(mAmount.getText()));
	}

	@OnClick(R.id.txt_agreement)
	void toAgreement(View view) {
		BrowserActivity.open(getActivity(), StringUtils.joinUrl("i.p2p.example", view.getTag().toString()), "协议");
	}

	@OnClick(R.id.btn_payment)
	void confirmPayment() {
		if (validateForm() && getLoginUser() != null) {
			// An amount with cents is sent in whole yuan.
			long money = Double.valueOf(mAmount.getText().toString().trim()).longValue();
			String password = mPassword.getText().toString().trim();

			// The id sent is mId from the arguments.
			ApiClient.investDebt(mId, getLoginUser().getId(), money, password, new HttpResponseAdapter<ResultResponse>() {

				@Override
				public void onSuccess(ResultResponse response) {
					UIKit.alert("提示", response.msg(), new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							getActivity().setResult(Activity.RESULT_OK);
							getActivity().finish();
						}
					});
				}

				@Override
				public void onFailure(Result result) {
					UIKit.alert("提示", result.msg());
				}

				// These show a loading indicator while the request runs and hide it when it ends.
				public void onStart() {
					UIKit.loading();
				}

				public void onFinish() {
					UIKit.loaded();
				}
			});
		}
	}

	@OnTextChanged({ R.id.amount, R.id.password })
	void onFormChange() {
		mBtnPayment.setEnabled(validateForm());
	}

	@OnTextChanged(R.id.amount)
	void onAmountChange() {
		// Before the debt is loaded the payment text is left alone. Otherwise payment equals the
		// amount, so "1234.5" shows as "1,234.50".
		if (mDebt == null) return;
		if (StringUtils.isEmpty(mAmount.getText())) {
			mPayment.setText(getString(R.string.format_currency_yuan, "0.00"));
		} else {
			double money = Double.valueOf(mAmount.getText().toString().trim());
			NumberFormat format = new DecimalFormat("#,###,##0.00");
			mPayment.setText(getString(R.string.format_currency_yuan, format.format(money)));
		}
	}

}
