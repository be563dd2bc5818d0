/*
 * Lists the user's bound bank cards and leads to binding a card when there are none. onInitView
 * sets up a vertical RecyclerView whose adapter shows each card as its bank name followed by the
 * last four account digits. onInitData fetches the cards and either shows them, or switches the
 * tip view and asks whether to bind a card, closing the screen if the user declines. When the
 * binding flow returns RESULT_OK for UIKit.REQUEST_BANKCARD_BINDING, the list is loaded again.
 */
package com.quanotix.sdtl.fragment.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanotix.sdtl.R;
import com.quanotix.sdtl.api.ApiClient;
import com.quanotix.sdtl.api.response.UserBankcardResponse;
import com.quanotix.sdtl.base.BaseFragment;
import com.quanotix.sdtl.kit.UIKit;
import com.quanotix.sdtl.model.user.UserBankcard;

import java.util.List;

/**
 * 银行卡界面
 */
public class BankcardFragment extends BaseFragment {

    @BindView(R.id.tips_switcher)
    ViewSwitcher mTipsSwitcher;

    @BindView(R.id.card_binding)
    View mBtnCardBinding;

    @BindView(R.id.rv_cards)
    RecyclerView mBankcardsView;
    /**
     * Created in onInitView and refilled through setNewData each time onInitData succeeds.
     */
    BaseQuickAdapter<UserBankcard> mBankcardsAdapter;

    List<UserBankcard> mUserBankcards;

    @Override
    protected String getTitle() {
        return "银行卡详情";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_my_bankcard;
    }

    @Override
    public void onInitView() {
        mBankcardsAdapter = new BaseQuickAdapter<UserBankcard>(R.layout.listitem_bank_card, mUserBankcards) {
            @Override
            protected void convert(BaseViewHolder holder, UserBankcard item) {
                // substring(length - 4) needs an account of at least four characters; for example,
                // account 12345678 shows the bank name, then 尾号, then 5678.
                holder.setText(R.id.card, item.getBankName() + "尾号" + item.getAccount().substring(item.getAccount().length() - 4));
                CheckedTextView textView = holder.getView(R.id.card);
                // Removes the check-mark drawable so that cards in this list show without one.
                textView.setCheckMarkDrawable(null);
            }
        };

        mBankcardsView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBankcardsView.setAdapter(mBankcardsAdapter);
    }

    @Override
    public void onInitData() {
        if (getLoginUser() != null) {
            ApiClient.userBankcard(getLoginUser().getId(), new HttpResponseAdapter<UserBankcardResponse>() {
                @Override
                public void onSuccess(UserBankcardResponse response) {
                    if (response.getList() != null && response.getList().size() > 0) {
                        // Child 1 of the switcher is shown when cards exist, and child 0 when
                        // there are none.
                        mTipsSwitcher.setDisplayedChild(1);
                        mBankcardsAdapter.setNewData(response.getList());
                        // With two or more cards the add-card button is hidden; with exactly one
                        // card it stays visible.
                        mBtnCardBinding.setVisibility(mBankcardsAdapter.getItemCount() >= 2 ? View.GONE : View.VISIBLE);
                    } else {
                        mTipsSwitcher.setDisplayedChild(0);
                        // The positive choice starts the binding flow, and the negative choice
                        // closes the hosting activity.
                        UIKit.confirm("暂未绑定银行卡，是否前往绑定？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onCardBinging();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getActivity().finish();
                            }
                        });
                    }
                }
            });
        }
    }

    @OnClick(R.id.card_binding)
    void onCardBinging() {
        UIKit.bankcardBinding();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK must match, so a cancelled binding does not trigger
        // a reload.
        if (UIKit.REQUEST_BANKCARD_BINDING == requestCode && Activity.RESULT_OK == resultCode) {
            onInitData();
        }
    }
}
