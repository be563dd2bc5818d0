/*
 * Runs the login screen. The login button stays enabled only while both the username and password
 * fields hold text, and a tap sends the trimmed credentials through ApiClient.login. The handler
 * shows a loading indicator while the request runs. On success it stores the returned item in
 * appContext, opens MainActivity and closes itself; on failure it shows the result's message in an
 * alert. A menu action opens the register fragment and a link opens the password fragment.
 */
package com.quanotix.sdtl.activity.user;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.zaltevan.kit.StringUtils;
import com.quanotix.sdtl.R;
import com.quanotix.sdtl.activity.MainActivity;
import com.quanotix.sdtl.api.ApiClient;
import com.quanotix.sdtl.api.HttpResponseHandler;
import com.quanotix.sdtl.api.response.LoginResponse;
import com.quanotix.sdtl.base.BaseActivity;
import com.quanotix.sdtl.fragment.user.PasswordFragment;
import com.quanotix.sdtl.fragment.user.RegisterFragment;
import com.quanotix.sdtl.kit.UIKit;
import com.quanotix.sdtl.model.Result;

public class LoginActivity extends BaseActivity {

  @BindView(R.id.btn_login) Button mLoginButton;
  @BindView(R.id.et_username) EditText mUsername;
  @BindView(R.id.et_password) EditText mPassword;
  @BindView(R.id.form_layout) ViewGroup mFormLayout;

  @Override public int getLayoutResId() {
    return R.layout.activity_user_login;
  }

  @Override public boolean isRequireLogin() {
    return false;
  }

  @Override public void onInitData() {

  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.activity_user_login, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // Opening the register fragment does not consume the event; every item, handled or not,
      // still goes on to super.
      case R.id.action_register:
        UIKit.fragment(RegisterFragment.class);
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Index 0 is the username and index 1 the password, the order doLogin reads them in; both are
   * trimmed, so " bob " is sent as "bob".
   */
  private String[] getLoginData() {
    return new String[] {
      mUsername.getText().toString().trim(),
      mPassword.getText().toString().trim(),
    };
  }

  private boolean validateForm() {
    return !StringUtils.isEmpty(mUsername.getText()) && !StringUtils.isEmpty(mPassword.getText());
  }

  private void setFormEnabled(boolean enabled) {
    for(int i=0; i<mFormLayout.getChildCount(); i++){
      View child = mFormLayout.getChildAt(i);
      child.setEnabled(enabled);
    }
  }

  /**
   * Bound to both fields, so each edit in either one re-evaluates the button: username "bob" with
   * an empty password leaves it disabled, and typing one password character enables it.
   */
  @OnTextChanged({R.id.et_username, R.id.et_password}) void onFormChange() {
    mLoginButton.setEnabled(validateForm());
  }

  @OnClick(R.id.btn_login) void doLogin() {
    if(validateForm()){
      final String[] data = getLoginData();
      ApiClient.login(data[0], data[1], new HttpResponseHandler<LoginResponse>() {

        @Override public void onStart() {
          UIKit.loading();
        }

        @Override public void onFinish() {
          UIKit.loaded();
        }

        @Override public void onSuccess(LoginResponse response) {
          appContext.login(response.getItem());
          UIKit.open(LoginActivity.this, MainActivity.class);
          // Finishing after starting MainActivity takes the login screen off the back stack, so
          // Back does not return to it.
          finish();
        }

        @Override public void onFailure(Result result) {
          UIKit.alert(result.msg());
        }
      });
    }
  }

  @OnClick(R.id.forget_password) void toPassword() {
    UIKit.fragment(PasswordFragment.class);
  }
}
