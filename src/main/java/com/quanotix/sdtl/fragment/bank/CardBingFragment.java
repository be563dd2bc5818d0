/*
 * Runs a form that binds a bank card for the logged-in user. onInitView builds a 60-second captcha
 * countdown and two option pickers. onInitData fills the city picker from a raw JSON resource and
 * the bank picker from the user record, then shows the user's name and ID number. Picker choices
 * store codes in view tags and readable names in view text; validateForm requires every text input
 * and both tags. onSubmit turns the tags and texts into an ApiClient.bindBankcard call.
 * sendCaptcha asks the user to confirm the phone number, then requests a code and keeps its button
 * disabled until the request fails or the countdown ends.
 */
package com.quanotix.sdtl.fragment.bank;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.reflect.TypeToken;
import com.zaltevan.kit.JsonUtils;
import com.zaltevan.kit.StringUtils;
import com.zaltevan.kit.ToastUtils;
import com.quanotix.sdtl.R;
import com.quanotix.sdtl.api.ApiClient;
import com.quanotix.sdtl.api.HttpResponseHandler;
import com.quanotix.sdtl.api.response.ResultResponse;
import com.quanotix.sdtl.base.BaseFormFragment;
import com.quanotix.sdtl.base.BaseFragment;
import com.quanotix.sdtl.kit.UIKit;
import com.quanotix.sdtl.model.Result;
import com.quanotix.sdtl.model.cms.CityInfo;
import com.quanotix.sdtl.model.cms.ProvinceInfo;
import com.quanotix.sdtl.model.p2p.BankInfo;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class CardBingFragment extends BaseFormFragment {

    @BindView(R.id.realname)
    TextView mRealname;
    @BindView(R.id.idcard)
    TextView mIdcard;
    @BindView(R.id.bank_type)
    TextView mBankType;
    @BindView(R.id.bank_city)
    TextView mBankCity;
    @BindView(R.id.bank_help)
    TextView mBankHelp;
    @BindView(R.id.bankcard)
    EditText mBankcard;
    @BindView(R.id.bank_place)
    EditText mBankPlace;
    @BindView(R.id.cellphone)
    EditText mCellphone;
    @BindView(R.id.captcha)
    EditText mCaptcha;
    @BindView(R.id.send_captcha)
    TextView mSendCaptchaButton;

    /**
     * Holds the button label saved when a captcha request starts; it is restored when the request
     * fails or the countdown finishes.
     */
    CharSequence mSendCaptchaText;
    /**
     * Created in onInitView, started only after a captcha request succeeds, and cancelled in
     * onDestroyView.
     */
    CountDownTimer mCaptchaTimer;

    OptionsPickerView mCityPicker;
    ArrayList<ProvinceInfo> mProvinceItems;
    /**
     * Parallel to mProvinceItems: entry i holds the cities of province i, so the picker's first
     * two indices address both lists.
     */
    ArrayList<ArrayList<CityInfo>> mCityItems;

    OptionsPickerView<BankInfo> mBankPicker;
    ArrayList<BankInfo> mBankItems;

    @Override
    protected String getTitle() {
        return "绑定银行卡";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_bank_card_binding;
    }

    @Override
    public void onInitView() {

        // Runs for 60,000 ms with a tick every 1,000 ms.
        mCaptchaTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mSendCaptchaButton.setEnabled(false);
                // Integer division truncates the remaining time; for example, 59,400 ms left shows
                // as 59 followed by the suffix.
                mSendCaptchaButton.setText(millisUntilFinished / 1000 + "秒后获取");
            }

            @Override
            public void onFinish() {
                // Restores the label saved in onStart and makes the button usable again.
                mSendCaptchaButton.setText(mSendCaptchaText);
                mSendCaptchaButton.setEnabled(true);
            }
        };

        mCityPicker = new OptionsPickerView(getActivity());
        mCityPicker.setTitle("选择城市");
        mCityPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 is the province index and option2 is the city index within that
                // province's list in mCityItems.
                ProvinceInfo provinceInfo = mProvinceItems.get(options1);
                CityInfo cityInfo = mCityItems.get(options1).get(option2);
                // For province code P and city code C the tag becomes "P-C", which onSubmit splits
                // back on the hyphen; the text shows the names instead.
                mBankCity.setTag(provinceInfo.getCode() + "-" + cityInfo.getCode());
                mBankCity.setText(provinceInfo.getName() + " " + cityInfo.getName());
            }
        });


        mBankPicker = new OptionsPickerView(getActivity());
        mBankPicker.setTitle("选择银行");
        mBankPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                BankInfo bankInfo = mBankItems.get(options1);
                // The bank code goes in the tag for submission, and validateForm treats a null tag
                // as no bank chosen.
                mBankType.setTag(bankInfo.getCode());
                mBankType.setText(bankInfo.getName());
                mBankHelp.setText(bankInfo.getLimitWithName());
            }
        });
    }

    @Override
    public void onInitData() {
        // Without a logged-in user nothing is loaded, so both pickers stay empty and the name and
        // ID fields stay blank.
        if (getLoginUser() != null) {
            setBankCityData();
            setBankTypeData(getLoginUser().getBanks());
            mRealname.setText(getLoginUser().getRealname());
            mIdcard.setText(getLoginUser().getIdcard());
        }
    }

    @OnClick(R.id.ll_bank_type)
    void onSelectBank() {
        mBankPicker.show();
    }

    @OnClick(R.id.ll_bank_place)
    void onSelectCity() {
        mCityPicker.show();
    }

    @Override
    protected void onSubmit() {
        if (getLoginUser() == null)
            return;
        String bankCard = mBankcard.getText().toString().trim();
        String bankTypeCode = String.valueOf(mBankType.getTag());
        String cellphone = mCellphone.getText().toString().trim();
        String safeCode = mCaptcha.getText().toString().trim();
        String bankPlace = mBankPlace.getText().toString().trim();
        // Splitting "P-C" gives ["P", "C"]; the province is the first part and the city is the
        // last, so a tag without a hyphen yields the same code for both.
        String[] cityCodes = String.valueOf(mBankCity.getTag()).split("-");
        String provinceCode = cityCodes[0];
        String cityCode = cityCodes[cityCodes.length - 1];
        // Id, real name and ID number come from the login user record, not from the form's
        // displayed text.
        ApiClient.bindBankcard(getLoginUser().getId(), bankTypeCode, bankCard, getLoginUser()
                .getRealname(), getLoginUser().getIdcard(), cellphone, safeCode, bankPlace, provinceCode, cityCode, new BaseFragment.HttpResponseAdapter<ResultResponse>() {
            @Override
            public void onSuccess(ResultResponse response) {
                // RESULT_OK is set and the activity finishes only when the user dismisses the
                // success alert, so the caller sees the result after the message is read.
                UIKit.alert("提示", response.msg(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getActivity().setResult(Activity.RESULT_OK);
                                getActivity().finish();
                            }
                        }
                );
            }

            @Override
            public void onFailure(Result result) {
                UIKit.alert("提示", result.msg());
            }
        });
    }

    @Override
    protected String getSubmittingText() {
        return "正在绑定";
    }

    @OnClick(R.id.send_captcha)
    void sendCaptcha() {
        // Only the raw text is checked for emptiness here; the trimmed value is what gets sent.
        if (StringUtils.isEmpty(mCellphone.getText())) {
            ToastUtils.showShort(getActivity(), "请输入银行预留手机号");
            return;
        }
        final String cellphone = mCellphone.getText().toString().trim();
        // The code request is sent only from the confirm button of this dialog.
        UIKit.confirm("提示", String.format("确定把验证码发送到手机号%s吗？", cellphone),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ApiClient.bankCaptcha(cellphone, new HttpResponseHandler<ResultResponse>() {
                            @Override
                            public void onStart() {
                                // The current label is saved before it is replaced, so both
                                // onFailure and the timer's onFinish can put it back.
                                mSendCaptchaText = mSendCaptchaButton.getText();
                                mSendCaptchaButton.setEnabled(false);
                                mSendCaptchaButton.setText("正在获取");
                            }

                            @Override
                            public void onFailure(Result result) {
                                mSendCaptchaButton.setText(mSendCaptchaText);
                                mSendCaptchaButton.setEnabled(true);
                                UIKit.alert("提示", result.msg());

                            }

                            @Override
                            public void onSuccess(ResultResponse response) {
                                // The button stays disabled from onStart through the whole
                                // countdown; onFinish re-enables it.
                                mCaptchaTimer.start();
                            }
                        });
                    }
                }, null);
    }

    /**
     * Listens to all six inputs, including the bank and city text views whose text the pickers
     * set, so a picker choice also re-runs the form check. The override only carries the
     * annotation, and the work is done in the base class.
     */
    @Override
    @OnTextChanged({R.id.bankcard, R.id.bank_place, R.id.cellphone, R.id.bank_type, R
            .id.bank_city, R.id.captcha})
    protected void onFormChange() {
        super.onFormChange();
    }

    @Override
    protected boolean validateForm() {
        // The form is valid only when the four typed fields are non-empty and both pickers have
        // set a tag; name and ID come from the user and are not checked.
        return !(StringUtils.isEmpty(mBankcard.getText()) || mBankType.getTag() == null || mBankCity.getTag() == null
                || StringUtils.isEmpty(mBankPlace.getText()) || StringUtils.isEmpty(mCellphone.getText())
                || StringUtils.isEmpty(mCaptcha.getText()));
    }

    private void setBankTypeData(List<BankInfo> bankItems) {
        if (bankItems == null) return;
        // The list from getBanks must be an ArrayList; any other List type throws
        // ClassCastException here.
        mBankItems = (ArrayList<BankInfo>) bankItems;
        mBankPicker.setPicker(mBankItems);
        mBankPicker.setCyclic(false);
    }

    private void setBankCityData() {
        // Parses the resource text as a JSON array of ProvinceInfo.
        mProvinceItems = JsonUtils.fromJson(getCitiesJson(), new
                TypeToken<ArrayList<ProvinceInfo>>() {
                }.getType());
        mCityItems = new ArrayList<>();
        // Builds the city list in province order so index i matches province i.
        for (ProvinceInfo provinceInfo : mProvinceItems) {
            mCityItems.add((ArrayList<CityInfo>) provinceInfo.getCities());
        }

        // The true flag links the second wheel to the province chosen in the first.
        mCityPicker.setPicker(mProvinceItems, mCityItems, true);
        mCityPicker.setCyclic(false);
    }

    private String getCitiesJson() {
        String citiesJson = "";
        try {
            // Any failure while opening or reading is printed, and the method returns the empty
            // string it started with.
            InputStream inputStream = getResources().openRawResource(R.raw.cities);
            citiesJson = readText(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return citiesJson;
    }


    /**
     * 逐行读取输入流中的文本
     */
    private String readText(InputStream is) throws Exception {
        InputStreamReader inputStreamReader = new InputStreamReader(is);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        // Each line is appended with a newline, so the result keeps the resource's line breaks,
        // including a trailing one.
        StringBuffer buffer = new StringBuffer("");
        String str = "";
        try {
            while ((str = bufferedReader.readLine()) != null) {
                buffer.append(str);
                buffer.append("\n");
            }
        } finally {
            // Closing the reader closes the stream under it too.
            bufferedReader.close();
        }
        return buffer.toString();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A countdown left running would keep this fragment and its released views alive.
        mCaptchaTimer.cancel();
    }
}
