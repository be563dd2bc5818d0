/*
 * Downloads the file at the intent's download_url extra into app-private storage and, on success,
 * hands it to UIKit.installAPK. A client starts or binds the service with that intent, registers
 * callbacks through DownloadBinder, then calls start, which runs download on a new thread. The
 * outcome is posted to the main looper, where every registered callback gets "finish" or "fail"
 * and the service stops itself. mDownloadUrl and mTitle are the state shared between the intent
 * handlers and the worker thread.
 */
package com.quanotix.sdtl.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.quanotix.sdtl.kit.UIKit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载服务：下载 intent 中 download_url 指向的安装包，完成后通知回调并安装
 */
public class DownloadService extends Service {

    private String mDownloadUrl;
    private String mTitle;

    /**
     * Read on the main thread once the result is posted; a callback added after that never hears
     * of this download.
     */
    private List<ICallbackResult> mCallbacks = new ArrayList<>();
    private DownloadBinder mBinder = new DownloadBinder();
    /**
     * Bound to the main looper so the callbacks, installation and stopSelf run on the UI thread
     * rather than on the download thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        readIntent(intent);
        // The system does not recreate the service if it is killed; the download begins only
        // through the binder's start in any case.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        readIntent(intent);
        return mBinder;
    }

    /**
     * A null intent leaves the previous URL and title in place.
     */
    private void readIntent(Intent intent) {
        if (intent != null) {
            mDownloadUrl = intent.getStringExtra("download_url");
            mTitle = intent.getStringExtra("title");
        }
    }

    public class DownloadBinder extends Binder {

        public void addCallback(ICallbackResult callback) {
            mCallbacks.add(callback);
        }

        public void start() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    download();
                }
            }).start();
        }
    }

    private void download() {
        File apkFile = null;
        try {
            // The file name is the URL's last path segment; for example, .../app-2.apk gives
            // app-2.apk. A URL with no path segment falls back to the title plus .apk.
            String name = Uri.parse(mDownloadUrl).getLastPathSegment();
            File file = new File(getFilesDir(), name != null ? name : mTitle + ".apk");
            HttpURLConnection conn = (HttpURLConnection) new URL(mDownloadUrl).openConnection();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
            in.close();
            conn.disconnect();
            // Set only after the copy and the closes finish, so any exception leaves apkFile null
            // and the callbacks get "fail".
            apkFile = file;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Copied into a final local so the posted Runnable can capture it.
        final File result = apkFile;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ICallbackResult callback : mCallbacks) {
                    callback.OnBackResult(result != null ? "finish" : "fail");
                }
                if (result != null) {
                    UIKit.installAPK(result);
                }
                // Runs after every outcome, so each start of this service serves a single
                // download.
                stopSelf();
            }
        });
    }
}
