/*
 * Lets a logged-in user invest an amount in one loan bid, optionally with a red packet or an
 * interest coupon. onInitData fetches the bid, the balance and the usable red packets and coupons,
 * and setInvestBidResponse shows them and keeps them in fields that allIn, validateForm and
 * calculatePayment read later. Each edit of the amount recomputes the payment locally at once and
 * restarts a half-second timer whose expiry asks the server for the expected profit.
 * confirmPayment sends the amount, password and chosen ids, and finishes the activity with
 * RESULT_OK once the success alert is dismissed.
 */
package com.quanotix.sdtl.fragment.p2p;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.quanotix.sdtl.api.HttpResponseHandler;
import com.quanotix.sdtl.api.response.BidCalculateResponse;
import com.quanotix.sdtl.api.response.InvestBidInfoResponse;
import com.quanotix.sdtl.api.response.ResultResponse;
import com.quanotix.sdtl.base.BaseRefreshFragment;
import com.quanotix.sdtl.kit.UIKit;
import com.quanotix.sdtl.model.Result;
import com.quanotix.sdtl.model.p2p.BidInfo;
import com.quanotix.sdtl.model.user.CouponInfo;
import com.quanotix.sdtl.model.user.RedpackInfo;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class InvestBidFragment extends BaseRefreshFragment {

	/**
	 * The bid id is read with a default of 0. The serialized bid is optional and only fills the
	 * logo before the server reply arrives.
	 */
	public static final String ARGS_ID = "args_id";
	public static final String ARGS_BID = "args_bid";

	@BindView(R.id.sv_container)
	ScrollView mScrollContainer;
	@BindView(R.id.logo)
	ImageView mLogo;
	@BindView(R.id.title)
	TextView mTitle;
	@BindView(R.id.apr)
	TextView mApr;
	@BindView(R.id.deadline)
	TextView mDeadline;
	@BindView(R.id.surplus)
	TextView mSurplus;
	@BindView(R.id.balance)
	TextView mBalance;
	@BindView(R.id.amount)
	EditText mAmount;
	@BindView(R.id.profit)
	TextView mProfit;
	@BindView(R.id.payment)
	TextView mPayment;
	@BindView(R.id.password)
	EditText mPassword;
	@BindView(R.id.btn_payment)
	Button mBtnPayment;
	@BindView(R.id.tv_redpack_coupon)
	TextView mRedpackCouponTips;

	/**
	 * mBid starts as the passed-in bid and is replaced by the server's copy. A null mRedpack or
	 * mCoupon means none is chosen and is sent as id 0. mAvailableBalance stays 0 until the info
	 * response arrives.
	 */
	Long mId;
	BidInfo mBid;
	RedpackInfo mRedpack;
	CouponInfo mCoupon;
	double mAvailableBalance;
	List<RedpackInfo> mRedpacks;
	List<CouponInfo> mCoupons;

	@Override
	protected String getTitle() {
		return "投资金额";
	}

	@Override
	public int getLayoutResId() {
		return R.layout.fragment_invest_bid;
	}

	/**
	 * Pull-to-refresh is allowed only at the top of the scroll view, so a downward drag inside
	 * scrolled content scrolls instead of reloading.
	 */
	@Override
	protected boolean getRefreshEnabled() {
		return mScrollContainer.getScrollY() == 0;
	}

	@Override
	protected void onRefresh() {
		onInitData();
	}

	@Override
	public void onInitArgs() {
		mId = mExtras.getLong(ARGS_ID, 0);
		if (mExtras.containsKey(ARGS_BID))
			mBid = (BidInfo) mExtras.getSerializable(ARGS_BID);
	}

	@Override
	public void onInitData() {
		// Gives the header a logo while the info request is still running.
		if (mBid != null)
			mLogo.setImageResource(mBid.getTypeIcon());

		// With no logged-in user nothing is requested, so the balance, lists and bid limits keep
		// their defaults.
		if (getLoginUser() != null) {
			ApiClient.investBidInfo(mId, getLoginUser().getId(), new HttpResponseAdapter<InvestBidInfoResponse>() {

				@Override
				public void onSuccess(InvestBidInfoResponse response) {
					// The dialog's positive action only shows a toast, and the form below is
					// filled whatever the user picks.
					if (!response.isPayPassword()) {
						UIKit.confirm("提示", "您暂未设置交易密码,请先前往设置", new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
								ToastUtils.showShort(getActivity(), "交易密码");
							}
						}, null);
					}

					setInvestBidResponse(response);
				}

			});
		}
	}

	/**
	 * A null response changes nothing. mBid is replaced by the server's item, so validation, allIn
	 * and the profit request use the server's minimum and surplus. The balance uses the device
	 * locale's currency format; the surplus uses a fixed pattern, so 1234567.5 shows as
	 * "1,234,567.50".
	 */
	private void setInvestBidResponse(InvestBidInfoResponse response) {
		if (response != null) {
			mRedpacks = response.getRedpacks();
			mCoupons = response.getCoupons();
			mAvailableBalance = response.getAvailableBalance();
			NumberFormat format = NumberFormat.getCurrencyInstance();
			mBalance.setText(format.format(mAvailableBalance));

			mBid = response.getItem();
			mTitle.setText(mBid.getTitle());
			mApr.setText(mBid.getAprWithNovice());
			mDeadline.setText(mBid.getDeadline());
			format = new DecimalFormat("#,###,##0.00");
			mSurplus.setText(format.format(mBid.getSurplusInvestAmount()));

			// Picks one of four tips: if both kinds are allowed, the response is asked about
			// either kind; if one kind is allowed, only about that kind; otherwise a fixed text is
			// shown.
			if (mBid.isRedpackUsable() && mBid.isCouponUsable())
				mRedpackCouponTips.setText(response.hasUsableRedpackOrCoupon() ? "请选择使用红包或加息券" : "暂无可用红包或加息券");
			else if (mBid.isRedpackUsable())
				mRedpackCouponTips.setText(response.hasUsableRedpack() ? "请选择使用红包" : "暂无可用红包");
			else if (mBid.isCouponUsable())
				mRedpackCouponTips.setText(response.hasUsableCoupon() ? "请选择使用加息券" : "暂无可用加息券");
			else
				mRedpackCouponTips.setText("不支持红包或加息券");
		}
	}

	private boolean validateForm() {
		// Valid only once the bid is known, with a non-empty password and a non-empty amount that
		// is at least the bid's minimum. For example, with a minimum of 100, "99.5" is rejected.
		return !(mBid == null || StringUtils.isEmpty(mPassword.getText()) || StringUtils.isEmpty(mAmount.getText()) || Double.valueOf(mAmount.getText().toString().trim()) < mBid.getMinInvestAmount());
	}

	@OnClick(R.id.txt_agreement)
	void toAgreement(View view) {
		// The agreement path is the clicked view's tag, joined to a fixed host and opened in the
		// in-app browser.
		BrowserActivity.open(getActivity(), StringUtils.joinUrl("i.p2p.example", view.getTag().toString()), "协议");
	}

	@OnClick(R.id.btn_payment)
	void confirmPayment() {
		// Validation is repeated here, so a click never sends a request for a form that fails it.
		if (validateForm() && getLoginUser() != null) {
			// All-in can fill a balance with cents; the amount is sent in whole yuan.
			long money = Double.valueOf(mAmount.getText().toString().trim()).longValue();
			String password = mPassword.getText().toString().trim();
			long redpack = mRedpack == null ? 0 : mRedpack.getId();
			long coupon = mCoupon == null ? 0 : mCoupon.getId();

			// The id sent is mId from the arguments, not the id inside mBid.
			ApiClient.investBid(mId, getLoginUser().getId(), money, password,
					redpack, coupon, new HttpResponseAdapter<ResultResponse>() {

						@Override
						public void onSuccess(ResultResponse response) {
							// Only dismissing the success alert sets RESULT_OK and closes the
							// screen; a failure leaves the form in place with the server's
							// message.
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

						// These show a loading indicator while the request runs and hide it when
						// it ends.
						public void onStart() {
							UIKit.loading();
						}

						public void onFinish() {
							UIKit.loaded();
						}
					});
		}
	}

	@OnClick(R.id.btn_allin)
	void allIn() {
		// Takes the smaller of balance and surplus: balance 350.456 and surplus 1000 give 350.456,
		// which "#.##" writes as "350.46", while 500.0 becomes "500". Setting the text fires the
		// amount watchers, so validation, payment and the profit timer follow.
		double money = mAvailableBalance < mBid.getSurplusInvestAmount() ? mAvailableBalance : mBid.getSurplusInvestAmount();
		NumberFormat format = new DecimalFormat("#.##");
		mAmount.setText(format.format(money));
		mAmount.setSelection(mAmount.getText().length());
	}

	@OnClick(R.id.coupon_layout)
	void onSelectCoupon() {
		// Both lists come from the last info response and are null before it arrives.
		UIKit.redpackCoupon(mRedpacks, mCoupons);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both choices are cleared first, so a result that carries only one of them drops the
		// other. If both come back, the coupon text overwrites the red-packet tip. Payment is
		// recalculated either way, because a chosen red packet is subtracted from it.
		if (UIKit.REQUEST_REDPACK_COUPON == requestCode && Activity.RESULT_OK == resultCode) {
			mRedpack = null;
			mCoupon = null;
			Serializable argsObj = data.getSerializableExtra("args_redpack");
			if (argsObj != null) {
				mRedpack = (RedpackInfo) argsObj;
				// A red packet of 5 shows "5.0元红包".
				mRedpackCouponTips.setText(StringUtils.format("%.1f元红包", mRedpack.getMoney()));
			}

			argsObj = data.getSerializableExtra("args_coupon");
			if (argsObj != null) {
				mCoupon = (CouponInfo) argsObj;
				mRedpackCouponTips.setText(StringUtils.format("%.1f%%加息券", mCoupon.getMoney()));
			}
			calculatePayment();
		}
	}

	/**
	 * Bound to both fields, so the button follows validation on every keystroke in either.
	 */
	@OnTextChanged({ R.id.amount, R.id.password })
	void onFormChange() {
		mBtnPayment.setEnabled(validateForm());
	}

	// Delays the expected profit request until the amount stops changing
	CountDownTimer timer = new CountDownTimer(500, 100) {
		@Override
		public void onTick(long millisUntilFinished) {}

		@Override
		public void onFinish() {
			// An amount below the minimum keeps the zero profit that calculatePayment showed.
			if (StringUtils.isEmpty(mAmount.getText()) || Double.valueOf(mAmount.getText().toString().trim()) < mBid.getMinInvestAmount()) return;
			// Unit 2 is what goes to the server for bid units -1 and 0.
			int periodUnit = 2;
			int period = 0;
			// A period unit of -1 multiplies the period by 12 (period 2 → 24). Units other than -1
			// and 0 pass the period unchanged and send unit 1 instead of 2.
			if (mBid.getPeriodUnit() == -1 ) {
				period = mBid.getPeriod() * 12;
			} else if (mBid.getPeriodUnit() == 0) {
				period = mBid.getPeriod();
			} else {
				period = mBid.getPeriod();
				periodUnit = 1;
			}
			// The amount is read again at expiry, so the latest text is used.
			ApiClient.bidCalculate(Double.valueOf(mAmount.getText().toString().trim()), mBid.getApr(), period,
					mBid.getRepaymentType(), 0, 0, periodUnit, new HttpResponseHandler<BidCalculateResponse>() {
						@Override
						public void onSuccess(BidCalculateResponse response) {
							// The user may have left meanwhile; a detached fragment has no strings.
							if (!isAdded()) return;
							NumberFormat format = new DecimalFormat("#,###,##0.00");
							mProfit.setText(getString(R.string.format_expire_profit_yuan, format.format(response.getInterest())));
						}

						@Override
						public void onFailure(Result result) {
							// The error toast is shown only while the fragment is visible and its
							// activity is not finishing.
							if (getUserVisibleHint() && getActivity() != null && !getActivity().isFinishing())
								ToastUtils.showShort(getActivity(), result.msg());

						}
					});

		}
	};

	@OnTextChanged(R.id.amount)
	void onAmountChange() {
		// Cancelling first stops a pending profit request for older text from running after the
		// field is cleared.
		timer.cancel();
		// Before any bid is known, neither payment nor profit is touched.
		if (mBid == null) return;
		if (StringUtils.isEmpty(mAmount.getText())) {
			mPayment.setText(getString(R.string.format_currency_yuan, "0.00"));
			mProfit.setText(getString(R.string.format_expire_profit_yuan, "0.00"));
		} else {
			calculatePayment();
			timer.start();
		}
	}

	/**
	 * Payment is the amount minus the chosen red packet, so 1000 with a 5 red packet shows
	 * "995.00"; a coupon does not change it. Called on each amount edit and after a new selection.
	 * Below the minimum, payment and profit both show zero.
	 */
	private void calculatePayment() {
		if (StringUtils.isEmpty(mAmount.getText())) return;
		double money = Double.valueOf(mAmount.getText().toString().trim());
		if (money < mBid.getMinInvestAmount()) {
			mPayment.setText(getString(R.string.format_currency_yuan, "0.00"));
			mProfit.setText(getString(R.string.format_expire_profit_yuan, "0.00"));
		} else {
			NumberFormat format = new DecimalFormat("#,###,##0.00");
			if (mRedpack != null) money -= mRedpack.getMoney();

			mPayment.setText(getString(R.string.format_currency_yuan, format.format(money)));
		}
	}

}
