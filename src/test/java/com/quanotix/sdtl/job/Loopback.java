package com.quanotix.sdtl.job;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import android.webkit.WebView;

import com.quanotix.sdtl.R;

import static org.robolectric.Shadows.shadowOf;

import stubs.device.Device;

/** What the browser shows: the URL its WebView loaded, and a page of the server stand-in (loopback). */
final class Loopback {

    static String loadedUrl(Device device) {
        return shadowOf((WebView) device.currentActivity().findViewById(R.id.webview)).getLastLoadedUrl();
    }

    static String page(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
