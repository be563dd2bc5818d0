/*
 * Builds the account screen, which switches its header between a login prompt and the user's
 * balances and routes taps on its entries to other screens. onInitData sets pull-to-refresh and
 * the header from the login state. When someone is logged in, it fetches their info, and
 * setUserInfo shows the amount, balance, frozen funds and unread mail count. It runs on every
 * onResume as well as on refresh, so returning from login or another screen reloads the figures.
 * The share entry uses the stored mUserInfo and reports the outcome through umShareListener.
 */
package com.quanotix.sdtl.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanotix.sdtl.R;
import com.quanotix.sdtl.api.ApiClient;
import com.quanotix.sdtl.api.response.UserInfoResponse;
import com.quanotix.sdtl.base.BaseFragment;
import com.quanotix.sdtl.base.BaseRefreshFragment;
import com.quanotix.sdtl.fragment.bank.TopUpFragment;
import com.quanotix.sdtl.fragment.bank.WithdrawFragment;
import com.quanotix.sdtl.fragment.user.AccountSettingFragment;
import com.quanotix.sdtl.fragment.user.AssetInfoFragment;
import com.quanotix.sdtl.fragment.user.DealRecordFragment;
import com.quanotix.sdtl.fragment.user.InvestListFragment;
import com.quanotix.sdtl.fragment.user.MailInboxFragment;
import com.quanotix.sdtl.fragment.user.RedpackCouponFragment;
import com.quanotix.sdtl.kit.UIKit;
import com.quanotix.sdtl.model.user.UserInfo;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.Log;

import java.text.DecimalFormat;

public class MyFragment extends BaseRefreshFragment {


    //顶部没有登陆时候有登陆按钮 登陆时候有按钮
    @BindView(R.id.vs_header)
    ViewSwitcher mHeaderSwitcher;

    //用户资产信息
    @BindView(R.id.amount)
    TextView mAmount;
    @BindView(R.id.balance)
    TextView mBalance;
    @BindView(R.id.frozen)
    TextView mFrozen;

    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.my_mail)
    TextView mMyMail;

    /**
     * Holds the last fetched info. It is also null before the first response arrives, which the
     * share entry treats the same as being logged out.
     */
    UserInfo mUserInfo;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_my;
    }

    @Override
    protected String getTitle() {
        return "我的账户";
    }

    @Override
    public boolean isRequireLogin() {
        return false;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return mRefreshLayout;
    }

    @Override
    protected void onRefresh() {
        onInitData();
    }

    @Override
    public void onInitData() {
        // Pull-to-refresh is turned off while logged out, so a logged-out user cannot trigger a
        // reload.
        getRefreshLayout().setEnabled(isLoggedIn());
        // Child 1 is the logged-in header and child 0 is the login prompt.
        mHeaderSwitcher.setDisplayedChild(isLoggedIn()?1:0);
        // With no login user no request is made, and the amount fields keep their previous text;
        // the previous user's info is dropped, so share asks for a login again.
        if(getLoginUser()!=null){
            ApiClient.userInfo(getLoginUser().getId(), new BaseFragment.HttpResponseAdapter<UserInfoResponse>(){
                @Override
                public void onSuccess(UserInfoResponse response) {
                    setUserInfo(response.getItem());
                }
            });
        }else{
            mUserInfo = null;
        }
    }

    private void setUserInfo(UserInfo userinfo) {
        // A null item in the response is ignored, leaving the displayed values and mUserInfo
        // unchanged.
        if(userinfo!=null){
            mUserInfo = userinfo;
            // The pattern groups by threes with two fixed decimals: 1234567.8 formats as
            // "1,234,567.80" and 0 as "0.00".
            DecimalFormat formatter = new DecimalFormat("#,###,##0.00");

            mAmount.setText(formatter.format(userinfo.getAmount()));
            mBalance.setText(formatter.format(userinfo.getBalance()));
            mFrozen.setText(formatter.format(userinfo.getFrozen()));
            mMyMail.setText(getString(R.string.format_my_mail_with_unread_count, userinfo.getUnReadMsgCount()));

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the screen returns to the foreground, so a login done elsewhere shows
        // up without a manual refresh.
        onInitData();
    }

    @OnClick(R.id.btn_login)
    void onLogin(){
        UIKit.login();
    }

    @OnClick({R.id.btn_top_up, R.id.btn_withdraw, R.id.tv_invest,
            R.id.tv_deal, R.id.tv_asset, R.id.tv_coupon, R.id.tv_share
    , R.id.tv_account_setting, R.id.my_mail})
    void onViewClick(View view){
        // Each case except share opens a separate screen by fragment class; unknown ids fall
        // through to default and do nothing.
        switch (view.getId()){
            case R.id.btn_top_up://充值
                UIKit.fragment(TopUpFragment.class);
                break;
            case R.id.btn_withdraw://提现
                UIKit.fragment(WithdrawFragment.class);
                break;
            case R.id.tv_invest://我的投资
                UIKit.fragment(InvestListFragment.class);
                break;
            case R.id.tv_deal://交易记录
                UIKit.fragment(DealRecordFragment.class);
                break;
            case R.id.tv_asset://资产管理
                UIKit.fragment(AssetInfoFragment.class);
                break;
            case R.id.tv_coupon://优惠券
                UIKit.fragment(RedpackCouponFragment.class);
                break;
            case R.id.tv_share:
                // Without fetched user info there is no share title or link, so the tap goes to
                // login instead. This also happens for a logged-in user whose info has not arrived
                // yet.
                if(mUserInfo == null){
                    onLogin();
                    return;
                }
                // The share sheet uses the spread title as both text and title, links to the
                // spread link, attaches the launcher icon, offers three targets and reports
                // through umShareListener.
                new ShareAction(getActivity()).withText(mUserInfo.getSpreadTitle())
                        .withTitle(mUserInfo.getSpreadTitle())
                        .withTargetUrl(mUserInfo.getSpreadLink())
                        .withMedia(new com.umeng.socialize.media.UMImage(getContext(), R.mipmap.ic_launcher))
                        .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener)
                        .open();
                break;
            case R.id.tv_account_setting:
                //账户设置
                UIKit.fragment(AccountSettingFragment.class);
                break;
            case R.id.my_mail:
                //我的消息
                UIKit.fragment(MailInboxFragment.class);
                break;
            default:
                break;
        }
    }
    /**
     * Each share outcome shows a short toast. The result platform and any error message also go to
     * the debug log.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);

            Toast.makeText(getActivity(), "分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(getActivity(), "分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(), "分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
}
