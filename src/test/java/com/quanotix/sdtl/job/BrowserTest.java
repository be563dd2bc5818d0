package com.quanotix.sdtl.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.quanotix.sdtl.AppTestCase;
import com.quanotix.sdtl.R;

import org.junit.Test;

/** The browser opens a page by URL and shows the given title, else the page's own. */
public class BrowserTest extends AppTestCase {

    @Test
    public void showsGivenTitleElseThePagesTitle() {
        launch();
        String screen = device.tap("安全保障");
        assertTrue(screen, screen.startsWith("== BrowserActivity 安全保障"));
        assertEquals("http://app.portal.example/page/security", Loopback.loadedUrl(device));
        device.back();

        device.tap("banner");
        WebView web = device.currentActivity().findViewById(R.id.webview);
        // the web engine reports the title of the page it loaded
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "新手专享 年化最高12%");
        screen = device.screen();
        assertTrue(screen, screen.startsWith("== BrowserActivity 新手专享 年化最高12%"));
        screen = device.back();
        assertTrue(screen, screen.startsWith("== MainActivity"));
    }
}
