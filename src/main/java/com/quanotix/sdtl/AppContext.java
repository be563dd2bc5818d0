/*
 * Application subclass that stores itself in a static field when created, sets up the shared HTTP
 * client with a user agent, and installs a default uncaught-exception handler. The handler turns
 * the stack trace into text and hands it to UIKit on the main thread, using the top activity from
 * AppManager or else the application. It also holds the logged-in user, where null means logged
 * out.
 */
package com.quanotix.sdtl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;
import com.quanotix.sdtl.api.ApiClient;
import com.quanotix.sdtl.kit.UIKit;
import com.quanotix.sdtl.model.user.UserInfo;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 全局应用程序类：保存登录用户，初始化网络请求和崩溃报告
 */
public class AppContext extends Application {

    /**
     * Set in onCreate; getInstance returns null before the application has been created.
     */
    private static AppContext instance;

    private UserInfo mLoginUser;

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // The client must be set before setUserAgent, because setUserAgent calls into it.
        ApiClient.setHttpClient(new AsyncHttpClient());
        ApiClient.setUserAgent(getUserAgent());

        // Replaces the default handler; the one installed before is neither stored nor called
        // afterwards.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                StringWriter writer = new StringWriter();
                ex.printStackTrace(new PrintWriter(writer));
                final String crashReport = writer.toString();
                Runnable report = new Runnable() {
                    @Override
                    public void run() {
                        Activity activity = AppManager.me().currentActivity();
                        // Prefers the top tracked activity; when AppManager tracks none, the
                        // application itself serves as the context.
                        UIKit.sendAppCrashReport(activity != null ? activity : (Context) AppContext.this, crashReport);
                    }
                };
                // 对话框需要主线程的消息循环
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    report.run();
                } else {
                    // From any other thread the report is posted to the main looper's queue
                    // instead of run directly.
                    new Handler(Looper.getMainLooper()).post(report);
                }
            }
        });
    }

    private String getUserAgent() {
        String versionName = "";
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Produces "<package>/<versionName> (Android <release>; <model>)"; the version part stays
        // empty when the package lookup fails.
        return getPackageName() + "/" + versionName + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    public void login(UserInfo user) {
        mLoginUser = user;
    }

    public void logout() {
        mLoginUser = null;
    }

    public UserInfo getLoginUser() {
        return mLoginUser;
    }

    public boolean isLoggedIn() {
        return mLoginUser != null;
    }
}
