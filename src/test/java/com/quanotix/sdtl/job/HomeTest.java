package com.quanotix.sdtl.job;

import static org.junit.Assert.assertTrue;

import com.quanotix.sdtl.AppTestCase;

import org.junit.Test;

/** The home page's banner opens its ad in the browser; the register link opens registration. */
public class HomeTest extends AppTestCase {

    @Test
    public void bannerOpensFirstAdAndRegisterLinkOpensRegistration() throws Exception {
        launch();
        String screen = device.tap("banner");
        assertTrue(screen, screen.startsWith("== BrowserActivity"));
        String url = Loopback.loadedUrl(device);
        assertTrue(url, Loopback.page(url).contains("<title>新手专享 年化最高12%</title>"));

        device.back();
        screen = device.tap("注册领红包");
        assertTrue(screen, screen.startsWith("== FragmentContainer 手机注册"));
    }
}
