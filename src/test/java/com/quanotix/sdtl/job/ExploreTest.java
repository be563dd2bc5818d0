/*
 * Opens the news list and taps an article, then checks that the browser loaded a /news/detail/<id>
 * URL. It fetches that id's page from the API port and checks its title matches the tapped
 * article.
 */
package com.quanotix.sdtl.job;

import static org.junit.Assert.assertTrue;

import com.quanotix.sdtl.AppTestCase;

import org.junit.Test;

/** The news list; a tap opens that article in the browser. */
public class ExploreTest extends AppTestCase {

    @Test
    public void tapOpensTheArticle() throws Exception {
        launch();
        String screen = device.tap("发现");
        assertTrue(screen, screen.contains("intro AppCompatTextView \"期限、利率与还款方式怎么看\""));
        screen = device.tap("如何挑选适合自己的标的");
        assertTrue(screen, screen.startsWith("== BrowserActivity"));
        String url = Loopback.loadedUrl(device);
        assertTrue(url, url.matches("http://[^/]+/news/detail/\\d+"));
        String id = url.substring(url.lastIndexOf('/') + 1);
        // Fetching by id straight from the test server keeps the check independent of the host in
        // the loaded URL.
        String article = Loopback.page("http://127.0.0.1:" + device.apiPort() + "/news/" + id + ".html");
        assertTrue(article, article.contains("<title>如何挑选适合自己的标的</title>"));
    }
}
