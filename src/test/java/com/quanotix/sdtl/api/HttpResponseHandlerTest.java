/*
 * Runs ApiClient.bidInfo end to end against an HTTP server on the loopback address, at the port of
 * the app's api_url. The server's /api handler answers 200 with whatever JSON text the test put in
 * body. Reply records which of onSuccess and onFailure the handler reached, and bidInfo pumps the
 * Robolectric main looper until a callback fires or 30 seconds pass. The cases are a success, a
 * refusal carrying the server's msg, an unparsable body and no server at all.
 */
package com.quanotix.sdtl.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.quanotix.sdtl.AppContext;
import com.quanotix.sdtl.R;
import com.quanotix.sdtl.api.response.BidInfoResponse;
import com.quanotix.sdtl.model.Result;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ApiClient against a loopback server at the app's api_url that answers with a body set by the test. */
@RunWith(RobolectricTestRunner.class)
public class HttpResponseHandlerTest {

    private HttpServer server;
    /**
     * Volatile because the test thread writes it while the server's handler thread reads it.
     */
    private volatile String body;

    /** Records which callback the reply reached. */
    static class Reply extends HttpResponseHandler<BidInfoResponse> {
        BidInfoResponse success;
        Result failure;

        @Override
        public void onSuccess(BidInfoResponse result) {
            success = result;
        }

        @Override
        public void onFailure(Result result) {
            failure = result;
        }
    }

    @Before
    public void startServer() throws Exception {
        // Only the port is taken from the app's api_url string, so requests from ApiClient reach
        // this server without changing the app.
        int port = Uri.parse(AppContext.getInstance().getString(R.string.api_url)).getPort();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // Every path under /api gets the same reply: the current body as UTF-8 with its byte
        // length declared, after which the exchange closes.
        server.createContext("/api", ex -> {
            byte[] b = body.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            // The length must be the byte count, not the char count; each Chinese character in the
            // titles takes three UTF-8 bytes.
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private Reply bidInfo(String reply) throws InterruptedException {
        body = reply;
        Reply r = new Reply();
        ApiClient.bidInfo(7, r);
        // If neither callback fires within 30 s, the loop ends and the Reply comes back with both
        // fields null, which makes the assertions fail.
        long end = System.currentTimeMillis() + 30_000;
        while (r.success == null && r.failure == null && System.currentTimeMillis() < end) {
            // Runs the tasks queued on the Robolectric main looper so that callbacks posted there
            // can run; the sleep between rounds gives the request thread time.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return r;
    }

    @Test
    public void okReachesOnSuccessAndARefusalOnFailureWithTheServersMsg() throws Exception {
        // An error of -1 marks success in this reply format; the error of 1 below is a refusal.
        Reply ok = bidInfo("{\"error\":-1,\"msg\":\"\",\"item\":{\"id\":7,\"title\":\"稳盈7号\"}}");
        assertNull(ok.failure);
        assertEquals("稳盈7号", ok.success.getItem().getTitle());
        assertEquals(7L, (long) ok.success.getItem().getId());

        Reply refused = bidInfo("{\"error\":1,\"msg\":\"标的不存在\"}");
        assertNull(refused.success);
        // The server's msg text passes through unchanged to failure.msg().
        assertEquals("标的不存在", refused.failure.msg());
    }

    @Test
    public void unparsableBodyOrNoServerReachOnFailureWithAMessageForTheUser() throws Exception {
        Reply garbage = bidInfo("<html>502 Bad Gateway</html>");
        assertNull(garbage.success);
        assertEquals("数据解析失败", garbage.failure.msg());

        // Stopping the server first makes the next request fail to connect, so the reply carries
        // the network-failure message rather than the parse message.
        server.stop(0);
        Reply unreachable = bidInfo("");
        assertNull(unreachable.success);
        assertEquals("网络连接失败", unreachable.failure.msg());
    }
}
