/*
 * Loads the logged-in user's asset summary from the API and shows due and received totals,
 * principal and interest in six text views. onInitData starts the request and onRefresh repeats
 * it. The success callback passes the response item to setAssetInfo, which formats each amount;
 * with no logged-in user, nothing is requested.
 */
package com.quanotix.sdtl.fragment.user;

import android.widget.TextView;

import butterknife.BindView;

import com.quanotix.sdtl.R;
import com.quanotix.sdtl.api.ApiClient;
import com.quanotix.sdtl.api.response.AssetInfoResponse;
import com.quanotix.sdtl.base.BaseRefreshFragment;
import com.quanotix.sdtl.model.user.AssetInfo;

import java.text.DecimalFormat;

/**
 * 我的资产
 * 资产明细
 */
public class AssetInfoFragment extends BaseRefreshFragment {

    @BindView(R.id.collect_amount)
    TextView mCollectAmount;

    @BindView(R.id.collect_principal)
    TextView mCollectPrincipal;

    @BindView(R.id.collect_interest)
    TextView mCollectInterest;

    @BindView(R.id.receive_amount)
    TextView mReceiveAmount;

    @BindView(R.id.receive_principal)
    TextView mReceivePrincipal;

    @BindView(R.id.receive_interest)
    TextView mReceiveInterest;

    @Override
    protected String getTitle() {
        return "资产明细";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_my_asset_info;
    }

    private void setAssetInfo(AssetInfo info) {
        // A null item leaves the previously shown values on screen.
        if (info != null) {
            // Groups thousands and always shows two decimals; in an English locale, 1234567.5
            // becomes 1,234,567.50 and 0 becomes 0.00.
            DecimalFormat df = new DecimalFormat("#,###,##0.00");
            mCollectAmount.setText(df.format(info.getDueTotal()));
            mCollectPrincipal.setText(df.format(info.getDueCorpus()));
            mCollectInterest.setText(df.format(info.getDueInterest()));

            mReceiveAmount.setText(df.format(info.getRecTotal()));
            mReceivePrincipal.setText(df.format(info.getRecCorpus()));
            mReceiveInterest.setText(df.format(info.getRecInterest()));
        }
    }

    @Override
    public void onInitData() {
        if (getLoginUser() != null) {
            // The request is keyed by the user's id, and only onSuccess is handled here.
            ApiClient.assetInfo(getLoginUser().getId(), new HttpResponseAdapter<AssetInfoResponse>() {
                @Override
                public void onSuccess(AssetInfoResponse response) {
                    setAssetInfo(response.getItem());
                }
            });
        }
    }

    @Override
    protected void onRefresh() {
        // Refreshing simply reruns the initial load.
        onInitData();
    }
}
