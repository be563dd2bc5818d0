package com.quanotix.sdtl;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.device.Device;
import stubs.server.ApiServer;

/**
 * The app as a user runs it: the API server stand-in (fresh seed each test) and the app on the
 * device stand-in, as a Chinese phone. Seed user: demo / demo123, trade password 123456.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN-w360dp-h640dp-xhdpi")
public abstract class AppTestCase {

    protected Device device;
    protected ApiServer server;

    @Before
    public void startPhone() {
        device = new Device();
        server = ApiServer.start(device.apiPort());
    }

    @After
    public void stopPhone() {
        AppManager.me().appExit();
        server.stop();
    }

    /** Starts the app from the launcher and declines the update offer; returns the screen. */
    protected String launch() {
        device.start();
        return device.tap("取消");
    }

    /** Starts the app and logs in the seed user through the login screen; returns the screen. */
    protected String launchLoggedIn() {
        launch();
        device.tap("我的");
        device.tap("btn_login");
        device.type("et_username", "demo");
        device.type("et_password", "demo123");
        return device.tap("btn_login");
    }
}
