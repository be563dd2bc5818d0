/*
 * Walks the login flow from a logged-out start. A login-only page redirects to LoginActivity, the
 * button stays disabled until both fields are filled, and a wrong password shows the server's
 * message without creating a session. The correct password returns to MainActivity with the user
 * stored in AppContext.
 */
package com.quanotix.sdtl.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quanotix.sdtl.AppContext;
import com.quanotix.sdtl.AppTestCase;

import org.junit.Test;

public class LoginTest extends AppTestCase {

    @Test
    public void loginScreenGuardsItsFieldsShowsRefusalAndStoresSession() {
        launch();
        device.tap("我的");
        // a screen that needs login opens the login screen while logged out
        String screen = device.tap("我的投资");
        assertTrue(screen, screen.startsWith("== LoginActivity"));
        screen = device.type("et_username", "demo");
        // With only the username typed, the button carries the [disabled] mark, so an empty
        // password cannot be submitted.
        assertTrue(screen, screen.contains("btn_login AppCompatButton \"登录\" [disabled]"));

        device.type("et_password", "wrong");
        screen = device.tap("btn_login");
        assertTrue(screen, screen.contains("message AppCompatTextView \"用户名或密码错误\""));
        // The refusal must leave no session behind, not just show the dialog.
        assertFalse(AppContext.getInstance().isLoggedIn());

        // The refusal dialog has to be dismissed before the password field can be typed into
        // again.
        device.tap("确定");
        device.type("et_password", "demo123");
        screen = device.tap("btn_login");
        assertTrue(screen, screen.startsWith("== MainActivity"));
        // The session holds the account's real name, which other pages show for the logged-in
        // user.
        assertEquals("王小明", AppContext.getInstance().getLoginUser().getRealname());
    }
}
