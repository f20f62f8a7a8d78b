/*
 * Robolectric tests for the keychain store and the HTTP download service, run against a local
 * HttpServer that is started once per class. The keychain tests write through FatAppKeychain and
 * check both the shared-preferences copy and the file copy; the file copy is read after clearing
 * the preferences. The download tests hold the server handler on a CountDownLatch so a worker
 * thread can be caught mid-request. They also check that callbacks reach Engine only after the
 * main looper idles. The handler stores the last request summary and User-Agent in volatile
 * statics for the test thread to read.
 */
package com.welletec.fatappframework;

import static com.welletec.android.library.GameLaunch.*;
import static org.junit.Assert.*;

import android.content.SharedPreferences;
import android.os.Environment;
import com.sun.net.httpserver.HttpServer;
import com.welletec.engine.Engine;
import com.welletec.fatapptrunk.Lifecycle;
import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FrameworkServicesTest {
    /**
     * 2500 bytes from a fixed seed give a repeatable GET payload that spans three 1024-byte
     * slices.
     */
    private static final byte[] BODY = new byte[2500];
    private static volatile String request, agent;
    /**
     * Starts with a count of zero, so requests pass straight through unless a test swaps in a
     * closed latch. It is volatile because the server thread reads it.
     */
    private static volatile CountDownLatch gate = new CountDownLatch(0);
    private static HttpServer server;
    private static String base;

    @BeforeClass
    public static void startServer() throws Exception {
        new Random(1).nextBytes(BODY);
        // Port 0 picks a free port, and base is built from the port that was actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                // Waits at most five seconds, so a test that never counts down still finishes.
                gate.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            com.sun.net.httpserver.Headers h = exchange.getRequestHeaders();
            // Header lists print in brackets, so a POST gives, for example, "POST [text/json]
            // [session=7] " followed by the body decoded as UTF-8.
            request = exchange.getRequestMethod() + " " + h.get("Content-Type") + " " + h.get("Cookie") + " "
                    + new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
            agent = h.getFirst("User-Agent");
            byte[] body = exchange.getRequestMethod().equals("GET") ? BODY : new byte[0];
            // A length of -1 tells HttpServer there is no body; otherwise the exact length is
            // sent.
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private static SharedPreferences prefs() {
        return Lifecycle.gApplicationContext.getSharedPreferences("com.welletec.android.framework.KeychainSimulation", 0);
    }

    /**
     * Clearing the preferences first makes GetKCS fall back to the file copy.
     */
    private static String fromFile(String key) {
        prefs().edit().clear().commit();
        return FatAppKeychain.GetKCS(key);
    }

    /**
     * args[1] holds used lengths and args[2] holds 1024-byte buffers; only the used part of each
     * buffer is appended. For BODY the lengths are 1024, 1024 and 452.
     */
    private static byte[] joinSlices(Object[] args) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < ((int[]) args[1]).length; i++) {
            assertEquals(1024, ((byte[][]) args[2])[i].length);
            out.write(((byte[][]) args[2])[i], 0, ((int[]) args[1])[i]);
        }
        return out.toByteArray();
    }

    @Test
    public void keychainSetGetRemove() {
        launch();
        FatAppKeychain.SetKCS("player", "Ann-42");
        assertEquals("Ann-42", FatAppKeychain.GetKCS("player"));
        assertEquals("Ann-42", fromFile("player"));
        assertEquals("Ann-42", prefs().getString("player", null));
        FatAppKeychain.RemoveKCS("player");
        assertNull(FatAppKeychain.GetKCS("player"));
        assertNull(fromFile("player"));
    }

    @Test
    public void keychainFileEncodingAndCheckNumber() throws Exception {
        FatAppKeychain.SetKCS("kc", "A1 ~");
        File file = new File(KeychainSimulation.mMangledPath, "kS");
        assertEquals("mkvoohuwdal.xkpjhzpa.mxg", file.getParentFile().getName());
        // The file holds the payload's String.hashCode, right-aligned in 11 characters, followed
        // by the payload itself.
        assertEquals(String.format("%11d", "q!0N".hashCode()) + "q!0N", new String(Files.readAllBytes(file.toPath())));
        assertEquals("A1 ~", fromFile("kc"));
        // Each bad file must read as null: a check number off by one, a non-numeric prefix, a file
        // shorter than 11 characters, and an empty file.
        for (String bad : new String[] { String.format("%11d", "q!0N".hashCode() + 1) + "q!0N", "notanumberq!0N", "12", "" }) {
            Files.write(file.toPath(), bad.getBytes());
            assertNull(bad, fromFile("kc"));
        }
    }

    @Test
    public void downloadGetAndPost() throws Exception {
        launch();
        FatAppDownload downloads = FatAppDownload.getInstance();
        // A closed latch holds the handler, so the worker thread can be fetched from mDownloads
        // before it finishes.
        gate = new CountDownLatch(1);
        int get = downloads.startDownload(base + "/get", null, null, null, null);
        Thread worker = downloads.mDownloads.get(get).thread;
        gate.countDown();
        worker.join(10000);
        // Joining the worker is not enough, because completion is delivered on the main looper and
        // only shows up after idle.
        assertEquals(0, Engine.count("FatAppDownload.downloadCompleted"));
        idle();
        Object[] result = Engine.last("FatAppDownload.downloadCompleted");
        assertEquals(get, result[0]);
        assertArrayEquals(BODY, joinSlices(result));
        assertNull(downloads.mDownloads.get(get));

        // Arguments are URL, cookie, method, content type and body. The é checks that the body is
        // sent as UTF-8, since the handler decodes it that way.
        int post = downloads.startDownload(base + "/post", "session=7", "POST", "text/json", "{\"n\":\"\u00e9\"}");
        runUntil(() -> Engine.count("FatAppDownload.downloadCompleted") == 2);
        assertEquals(0, joinSlices(Engine.last("FatAppDownload.downloadCompleted")).length);
        assertEquals("POST [text/json] [session=7] {\"n\":\"\u00e9\"}", request);
        assertTrue(agent, agent.startsWith("FatApp/"));
    }

    @Test
    public void downloadFailures() throws Exception {
        int closedPort;
        // Binding a socket and closing it gives a local port with nothing listening.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        launch();
        Engine.clear();
        FatAppDownload downloads = FatAppDownload.getInstance();
        int unreachable = downloads.startDownload("http://127.0.0.1:" + closedPort + "/x", null, null, null, null);
        runUntil(() -> Engine.count("FatAppDownload.downloadFailed") == 1);
        assertEquals(unreachable, Engine.last("FatAppDownload.downloadFailed")[0]);

        gate = new CountDownLatch(1);
        int cancelled = downloads.startDownload(base + "/get", null, null, null, null);
        Thread worker = downloads.mDownloads.get(cancelled).thread;
        // Cancelling while the handler is held turns the download into a failure, even though the
        // server still answers; no completion is reported.
        downloads.cancelDownload(cancelled);
        gate.countDown();
        worker.join(10000);
        idle();
        assertEquals(cancelled, Engine.last("FatAppDownload.downloadFailed")[0]);
        assertEquals(2, Engine.count("FatAppDownload.downloadFailed"));
        assertEquals(0, Engine.count("FatAppDownload.downloadCompleted"));
        assertNull(downloads.mDownloads.get(cancelled));
        // A malformed URL is rejected at once with id 0.
        assertEquals(0, downloads.startDownload("not a url", null, null, null, null));
    }
}
