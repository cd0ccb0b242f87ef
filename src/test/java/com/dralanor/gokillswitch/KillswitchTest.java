/*
 * Checks that the kill switch turns a JSON reply into the right UI. Each test starts a loopback
 * HTTP server that returns the reply set in check(), runs the kill-switch check against it from a
 * Robolectric activity, and waits until the result reaches the main looper. The tests then inspect
 * the latest dialog and the activity: "ok" shows nothing, "alert" gives a cancelable dialog whose
 * url button starts a VIEW intent, and "kill" gives a dialog that cannot be dismissed and whose
 * button finishes the activity.
 */
package com.dralanor.gokillswitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dralanor.gokillswitch.internal.dralanor.DralanorCustomableKillswitchApi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The kill-switch reply of a local server, turned into what the activity shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KillswitchTest {
    private HttpServer server;
    /**
     * Volatile because the server's handler thread reads reply and writes query while the test
     * thread does the opposite.
     */
    private volatile String reply;
    private volatile String query;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which check() reads back from getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/killswitch", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                query = exchange.getRequestURI().getQuery();
                byte[] body = reply.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, so each test gets a fresh server.
        server.stop(0);
    }

    private Activity check(String json) throws InterruptedException {
        // Must be set before the request is made, because the handler reads it when the call
        // arrives.
        reply = json;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/killswitch";
        Killswitch.getInstance().check(activity, new DralanorCustomableKillswitchApi(activity, "key", "1.0", "en", url), 4);
        // Sleeps while the main looper has nothing queued, up to 250 times at 20 ms each, which is
        // about 5 seconds, so the network reply has time to post its result. idle() then runs that
        // work.
        for (int i = 0; i < 250 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Confirms the request reached the server with the key and version parameters, and only
        // these two.
        assertEquals("key=key&version=1.0", query);
        return activity;
    }

    @Test
    public void okShowsNothing() throws InterruptedException {
        check("{\"action\":\"ok\"}");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void alertIsDismissibleAndItsUrlButtonOpensTheLink() throws InterruptedException {
        Activity activity = check("{\"action\":\"alert\",\"message\":\"New version\",\"buttons\":["
                + "{\"type\":\"url\",\"title\":\"Update\",\"url\":\"http://127.0.0.1/app\"},{\"type\":\"cancel\",\"title\":\"Later\"}]}");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("New version", shadowOf(dialog).getMessage().toString());
        assertTrue(shadowOf(dialog).isCancelable());
        // The positive button is the url button "Update"; clicking it must open the link and leave
        // the activity running.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://127.0.0.1/app", opened.getDataString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void killCannotBeDismissedAndFinishesTheActivity() throws InterruptedException {
        Activity activity = check("{\"action\":\"kill\",\"message\":\"Closed\"}");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
