/*
 * Collects the static helpers that screens call to show dialogs and a loading spinner, and to open
 * fragments, activities, share sheets, links, the contacts picker, an APK installer or the
 * download service. The dialog and spinner helpers look up the activity AppManager reports as
 * current and cache one instance per activity in weak maps, so repeated calls on the same screen
 * reuse and refill that instance. The screen helpers pack their inputs into a Bundle under fixed
 * keys and pass the fragment class name to FragmentContainer. Where a result is expected, they
 * also pass one of the request codes declared here. appExit only quits when it is called twice
 * within two seconds.
 */
package com.quanotix.sdtl.kit;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.zaltevan.kit.StringUtils;
import com.quanotix.sdtl.AppManager;
import com.quanotix.sdtl.R;
import com.quanotix.sdtl.activity.FragmentContainer;
import com.quanotix.sdtl.activity.user.LoginActivity;
import com.quanotix.sdtl.fragment.bank.CardBingFragment;
import com.quanotix.sdtl.fragment.other.BidCalculator;
import com.quanotix.sdtl.fragment.p2p.BidInfoFragment;
import com.quanotix.sdtl.fragment.p2p.DebtInfoFragment;
import com.quanotix.sdtl.fragment.p2p.InvestBidFragment;
import com.quanotix.sdtl.fragment.p2p.InvestDebtFragment;
import com.quanotix.sdtl.fragment.user.CouponListFragment;
import com.quanotix.sdtl.fragment.user.InvestInfoFragment;
import com.quanotix.sdtl.fragment.user.MailInfoFragment;
import com.quanotix.sdtl.fragment.user.RedpackCouponFragment;
import com.quanotix.sdtl.fragment.user.RedpackListFragment;
import com.quanotix.sdtl.fragment.user.RegisterCertifyFragment;
import com.quanotix.sdtl.fragment.user.RegisterFragment;
import com.quanotix.sdtl.fragment.user.RegisterPasswordFragment;
import com.quanotix.sdtl.model.p2p.BidInfo;
import com.quanotix.sdtl.model.user.CouponInfo;
import com.quanotix.sdtl.model.user.InvestInfo;
import com.quanotix.sdtl.model.user.MailInfo;
import com.quanotix.sdtl.model.user.RedpackInfo;
import com.quanotix.sdtl.service.DownloadService;
import com.quanotix.sdtl.service.ICallbackResult;

import java.io.File;
import java.io.Serializable;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.WeakHashMap;

public class UIKit {

    /**
     * Holds one alert dialog per activity. The keys are weak, so an entry can drop once its
     * activity is no longer reachable elsewhere, and the cache alone does not hold finished
     * screens.
     */
    private static WeakHashMap<Activity, AlertDialog> mAlertDialogMap = new WeakHashMap<>();
    /**
     * This cache is separate from mAlertDialogMap, so the cancel button that confirm sets never
     * shows up on a dialog reused by alert.
     */
    private static WeakHashMap<Activity, AlertDialog> mConfirmDialogMap = new WeakHashMap<>();
    /**
     * Holds one spinner per activity. loaded() finds the spinner to hide by looking up the current
     * activity in this map.
     */
    private static WeakHashMap<Activity, KProgressHUD> mLoadingDialogMap = new WeakHashMap<>();
    /**
     * Becomes true on the first appExit call and goes back to false on a Timer thread two seconds
     * later. All callers share it because it is static.
     */
    private static boolean isExit = false;

    /**
     * Extra key under which open(activity, clazz, int[]) stores the reveal start location for the
     * opened activity.
     */
    public static final String ARG_REVEAL_START_LOCATION = "reveal_start_location";

    /**
     * Request codes come back with results to the caller's onActivityResult. All nine values here
     * are distinct, so one activity can tell every result apart.
     */
    public static final int REQUEST_FOR_CONTACTS = 0x01;
    public static final int REQUEST_FOR_SHARE = 0x04;

    public static final int REQUEST_REGISTER_PASSWORD = 0x1001;
    public static final int REQUEST_REGISTER_CERTIFY = 0x1002;

    public static final int REQUEST_MAIL_INFO = 0x3001;

    public static final int REQUEST_INVEST_BID = 0x4001;
    public static final int REQUEST_INVEST_DEBT = 0x4002;

    public static final int REQUEST_REDPACK_COUPON = 0x5001;

    public static final int REQUEST_BANKCARD_BINDING = 0x2001;

    /**
     * 显示简单提示对话框
     */
    public static void alert(String title, String message, DialogInterface.OnClickListener clickListener) {
        // The dialog is tied to whichever activity is current at call time. Because a cached
        // dialog is reused, title, message and button are set again on every call rather than only
        // when the dialog is created.
        Activity currentActivity = AppManager.me().currentActivity();
        if (mAlertDialogMap.get(currentActivity) == null) {
            mAlertDialogMap.put(currentActivity, new AlertDialog.Builder(AppManager.me().currentActivity()).create());
        }

        AlertDialog dialog = mAlertDialogMap.get(currentActivity);
        dialog.setTitle(title);
        dialog.setMessage(message);
        // setButton replaces the positive button set by an earlier call on the same activity, so
        // an old listener does not stay attached. With a null listener the button just closes the
        // dialog.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", clickListener);
        dialog.show();
    }

    /**
     * 显示简单提示对话框
     */
    public static void alert(String title, String message) {
        alert(title, message, null);
    }

    /**
     * 显示简单提示对话框
     */
    public static void alert(String message) {
        alert("提示", message, null);
    }

    /**
     * 显示简单提示对话框
     */
    public static void alert(String message, DialogInterface.OnClickListener clickListener) {
        alert("提示", message, clickListener);
    }

    /**
     * 显示一个确认对话框(取消&确定)
     */
    public static void confirm(String title, String message, DialogInterface.OnClickListener okClickListener, DialogInterface.OnClickListener cancelClickListener) {
        // Works like alert but uses its own cache, so the negative button added below stays on
        // confirm dialogs only.
        Activity currentActivity = AppManager.me().currentActivity();
        if (mConfirmDialogMap.get(currentActivity) == null) {
            mConfirmDialogMap.put(currentActivity, new AlertDialog.Builder(AppManager.me().currentActivity()).create());
        }

        AlertDialog dialog = mConfirmDialogMap.get(currentActivity);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", okClickListener);
        // The cancel listener may be null, as the shorter overloads pass. The button then only
        // closes the dialog.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", cancelClickListener);
        dialog.show();
    }

    /**
     * 显示一个确认对话框(取消&确定)
     */
    public static void confirm(String title, String message, DialogInterface.OnClickListener clickListener) {
        confirm(title, message, clickListener, null);
    }

    /**
     * 显示一个确认对话框(取消&确定)
     */
    public static void confirm(String message, DialogInterface.OnClickListener clickListener) {
        confirm("提示", message, clickListener, null);
    }

    /**
     * 显示一个确认对话框(取消&确定)
     */
    public static void confirm(String message, DialogInterface.OnClickListener okClickListener, DialogInterface.OnClickListener cancelClickListener) {
        confirm("提示", message, okClickListener, cancelClickListener);
    }

    public static void loading() {

        // Passing null means no new label is set; see the check in loading(String).
        loading(null);
    }

    public static void loading(String loadMessage) {

        Activity currentActivity = AppManager.me().currentActivity();

        // The spinner is built once per activity as an indeterminate spin with
        // setCancellable(false), so back does not close it and loaded() is the way to hide it.
        if (mLoadingDialogMap.get(currentActivity) == null) {
            mLoadingDialogMap.put(currentActivity, KProgressHUD.create(currentActivity).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setCancellable(false));
        }

        KProgressHUD loadingDialog = mLoadingDialogMap.get(currentActivity);
        // The label is set only for a non-empty message. A cached spinner therefore keeps the
        // label from an earlier call when it is shown again with a null or empty message.
        if (StringUtils.isNotEmpty(loadMessage)) {
            loadingDialog.setLabel(loadMessage);
        }
        loadingDialog.show();
    }

    public static void loaded() {

        Activity currentActivity = AppManager.me().currentActivity();

        // The spinner is found by the current activity. If no spinner was ever shown for that
        // activity, nothing happens.
        KProgressHUD loadingDialog = mLoadingDialogMap.get(currentActivity);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public static void investInfo(InvestInfo investInfo) {

        Bundle args = new Bundle();
        // Each target fragment reads its input back under the key used here, so a key changed on
        // one side must be changed on the other.
        args.putSerializable("args_invest_info", investInfo);
        UIKit.fragment(InvestInfoFragment.class, args);
    }

    public static void mailInfo(MailInfo mailInfo) {

        Bundle args = new Bundle();
        args.putSerializable("args_mail_info", mailInfo);
        // Opened for a result, so the caller learns through REQUEST_MAIL_INFO when the mail screen
        // closes.
        UIKit.fragmentFor(MailInfoFragment.class, args, REQUEST_MAIL_INFO);
    }

    /**
     * Unlike the other helpers, this does not go through FragmentContainer. The calculator is
     * shown with show(fm, tag) on the given FragmentManager under the tag "BidCalculator".
     */
    public static void calculator(FragmentManager fm, BidInfo bidInfo) {

        BidCalculator fragment = new BidCalculator();

        Bundle args = new Bundle();
        args.putSerializable("args_bid", bidInfo);
        fragment.setArguments(args);

        fragment.show(fm, "BidCalculator");
    }

    /**
     * The detail screen is opened without a request code. The invest screens below use fragmentFor
     * because their callers wait for a result.
     */
    public static void bidInfo(long bidId) {

        Bundle args = new Bundle();
        args.putLong("args_id", bidId);
        fragment(BidInfoFragment.class, args);
    }

    public static void investBid(long bidId, BidInfo bidInfo) {

        Bundle args = new Bundle();
        args.putLong("args_id", bidId);
        args.putSerializable("args_bid", bidInfo);
        UIKit.fragmentFor(InvestBidFragment.class, args, REQUEST_INVEST_BID);
    }

    public static void debtInfo(long debtId) {

        Bundle args = new Bundle();
        args.putLong("args_id", debtId);
        UIKit.fragment(DebtInfoFragment.class, args);
    }

    public static void investDebt(long debtId) {

        Bundle args = new Bundle();
        args.putLong("args_id", debtId);
        UIKit.fragmentFor(InvestDebtFragment.class, args, REQUEST_INVEST_DEBT);
    }

    /**
     * Both lists are cast to Serializable for the Bundle. A List implementation that is not
     * Serializable makes the cast throw ClassCastException here, before any screen opens.
     */
    public static void redpackCoupon(List<RedpackInfo> redpackList, List<CouponInfo> couponList) {

        Bundle args = new Bundle();
        // Each list gets its own mode key, both set to the list fragment's MODE_SELECTOR constant.
        args.putInt("args_redpack_mode", RedpackListFragment.MODE_SELECTOR);
        args.putSerializable("args_redpack_list", (Serializable) redpackList);
        args.putInt("args_coupon_mode", CouponListFragment.MODE_SELECTOR);
        args.putSerializable("args_coupon_list", (Serializable) couponList);
        UIKit.fragmentFor(RedpackCouponFragment.class, args, REQUEST_REDPACK_COUPON);
    }

    public static void fragment(Class<? extends Fragment> clazz) {

        // An empty Bundle is passed instead of null, so this overload hands FragmentContainer the
        // same kind of argument as the one that takes args.
        FragmentContainer.open(AppManager.me().currentActivity(), clazz.getName(), new Bundle());
    }

    public static void fragment(Class<? extends Fragment> clazz, Bundle args) {

        FragmentContainer.open(AppManager.me().currentActivity(), clazz.getName(), args);
    }

    public static void fragmentFor(Class<? extends Fragment> clazz, int requestCode) {

        // The request code goes with the current activity to FragmentContainer.openFor, so the
        // result returns to that activity's onActivityResult.
        FragmentContainer.openFor(AppManager.me().currentActivity(), clazz.getName(), new Bundle(), requestCode);
    }

    public static void fragmentFor(Class<? extends Fragment> clazz, Bundle args, int requestCode) {

        FragmentContainer.openFor(AppManager.me().currentActivity(), clazz.getName(), args, requestCode);
    }

    public static void register() {

        UIKit.fragment(RegisterFragment.class);
    }

    public static void registerPassword(String userName) {

        Bundle args = new Bundle();
        // The user name travels under "args_cellphone", the same key registerCertify uses.
        args.putString("args_cellphone", userName);
        UIKit.fragmentFor(RegisterPasswordFragment.class, args, REQUEST_REGISTER_PASSWORD);
    }

    public static void registerCertify(String userName, String password, String borrowTender) {

        Bundle args = new Bundle();
        args.putString("args_cellphone", userName);
        args.putString("args_password", password);
        // The borrowTender value is stored under the "args_referrer" key.
        args.putString("args_referrer", borrowTender);
        UIKit.fragmentFor(RegisterCertifyFragment.class, args, REQUEST_REGISTER_CERTIFY);
    }

    public static void bankcardBinding() {

        // Opened for a result with REQUEST_BANKCARD_BINDING and no arguments.
        UIKit.fragmentFor(CardBingFragment.class, REQUEST_BANKCARD_BINDING);
    }

    public static void login() {

        // The login screen is opened on top of the current activity, which is not finished.
        UIKit.open(AppManager.me().currentActivity(), LoginActivity.class);
    }

    /**
     * 打开Activity
     */
    public static void open(Activity activity, Class<? extends Activity> clazz) {

        activity.startActivity(new Intent(activity, clazz));
    }

    /**
     * 打开Activity
     */
    public static void open(Activity activity, Class<? extends Activity> clazz, Bundle args) {

        Intent intent = new Intent(activity, clazz);
        // The args are copied into the intent's extras, and the target reads them from there.
        intent.putExtras(args);
        activity.startActivity(intent);
    }

    /**
     * 打开Activity
     *
     * @param clazz    目标Activity的Class
     * @param finish   是否结束当前Activity
     */
    public static void open(Activity activity, Class<? extends Activity> clazz, boolean finish) {

        activity.startActivity(new Intent(activity, clazz));

        // finish is called only after startActivity, so the new screen is already requested when
        // the current one leaves the back stack.
        if (finish) {
            activity.finish();
        }
    }

    /**
     * 动画形式打开Activity
     */
    public static void open(Activity activity, Class<? extends Activity> clazz, int[] revealLocation) {

        Intent intent = new Intent(activity, clazz);
        intent.putExtra(ARG_REVEAL_START_LOCATION, revealLocation);
        activity.startActivity(intent);
        // overridePendingTransition(0, 0), called right after startActivity, turns off the default
        // window animation, leaving the animation to the opened activity through the extra above.
        activity.overridePendingTransition(0, 0);
    }

    /**
     * 分享到...
     */
    private static void share(Activity activity, String title, String subject, String content) {

        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, subject);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(Intent.createChooser(intent, "分享到..."));
    }

    /**
     * 分享到...
     */
    public static void forShare(Activity activity, String subject, String content) {

        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The chooser is started for a result, and it comes back under REQUEST_FOR_SHARE.
        activity.startActivityForResult(Intent.createChooser(intent, "分享到..."), REQUEST_FOR_SHARE);
    }

    public static void url(Activity activity, String url) {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // If no installed app can handle the parsed URI, startActivity throws
        // ActivityNotFoundException, and this method does not catch it.
        activity.startActivity(intent);
    }

    public static void forContacts(Activity activity) {

        // ACTION_PICK on the contacts content URI asks the system picker for one contact. The
        // caller receives it in onActivityResult under REQUEST_FOR_CONTACTS.
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), REQUEST_FOR_CONTACTS);
    }

    /**
     * A new dialog is built on each call and is not cached. Both buttons end with
     * AppManager.appExit, so either choice closes the app. The positive button first opens a mail
     * chooser with the crash report as the body.
     */
    public static void sendAppCrashReport(final Context ctx, final String crashReport) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(ctx);
        dialog.setIcon(android.R.drawable.ic_dialog_info);
        dialog.setTitle(R.string.app_error);
        dialog.setMessage(R.string.app_error_message);
        dialog.setPositiveButton(R.string.submit_report, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type limits the chooser to apps that handle mail.
                intent.setType("message/rfc822");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"bug@crash-report.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, ctx.getString(R.string.app_name) + ctx.getString(R.string.android_error_report));
                intent.putExtra(Intent.EXTRA_TEXT, crashReport);
                ctx.startActivity(Intent.createChooser(intent, ctx.getString(R.string.send_error_report)));
                // appExit runs right after the chooser is started, while the user is still picking
                // a mail app.
                AppManager.me().appExit();
            }
        });
        dialog.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                AppManager.me().appExit();
            }
        });
        dialog.show();
    }

    public static void installAPK(File apkFile) {

        // A null or missing file makes this a no-op with no error.
        if (apkFile != null && apkFile.exists()) {

            Intent i = new Intent();
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setAction(Intent.ACTION_VIEW);
            i.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");

            // The installer intent is started from the current activity. FLAG_ACTIVITY_NEW_TASK is
            // set above.
            AppManager.me().currentActivity().startActivity(i);
        }
    }

    public static void openDownLoadService(final String downUrl, final String downTitle) {

        // The callback does nothing with results. It is registered only because the binder expects
        // one.
        final ICallbackResult callback = new ICallbackResult() {
            public void OnBackResult(Object s) {
            }
        };
        final Activity context = AppManager.me().currentActivity();
        final ServiceConnection sc = new ServiceConnection() {
            public void onServiceDisconnected(ComponentName name) {
            }

            public void onServiceConnected(ComponentName name, IBinder service) {
                // The binder is cast to DownloadService's own binder type, which only works while
                // the service runs in this process and returns that class.
                DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) service;
                binder.addCallback(callback);
                binder.start();
                // The service was started too, so it goes on downloading once the activity lets go.
                context.unbindService(this);
            }
        };
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("download_url", downUrl);
        intent.putExtra("title", downTitle);
        context.startService(intent);
        // The same intent, carrying "download_url" and "title", both starts and binds the service.
        // The bind gives access to the binder, and the start keeps the service running after the
        // unbind in onServiceConnected.
        context.bindService(intent, sc, Context.BIND_AUTO_CREATE);
    }

    /**
     * Quits only on a second call within 2000 ms of the first. For example, a call at 0 s shows
     * the tip, a call at 1.5 s exits, and a call at 2.5 s would show the tip again.
     */
    public static void appExit(Context context) {
        if (!isExit) {
            isExit = true;
            Toast.makeText(context, context.getResources().getString(R.string.back_exit_tips), Toast.LENGTH_SHORT).show();
            // A new Timer is created on each first press. Its task only clears the flag and does
            // not stop a quit that has already begun.
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000); // 2秒后重置标志，只有2秒内再次调用才会退出
        } else {

            AppManager.me().appExit();
        }
    }
}
