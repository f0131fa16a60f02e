package fastmp3.mp3music.mp3downloader;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The services of the string resources, on this machine's port 8765, for the tests: each path
 * answers the body a test gives it (404 otherwise; /cover.png is an image), and every request's
 * path and query is kept.
 */
public class TestServer {

    public static final String ADDRESS = "http://localhost:8765";
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final Map<String, byte[]> bodies = new ConcurrentHashMap<>();
    private final HttpServer server;

    public TestServer() throws IOException {
        // Fixed port: the app's service addresses point at localhost:8765, so only one server can
        // run at a time.
        server = HttpServer.create(new InetSocketAddress("localhost", 8765), 0);
        server.createContext("/", this::handle);
        server.start();
        // The path is relative to the working directory, which must be the module root. The rows
        // get a real PNG to decode.
        answer("/cover.png", Files.readAllBytes(Path.of("src/main/res/drawable/cover.png")));
    }

    public void answer(String path, String body) {
        answer(path, body.getBytes(StandardCharsets.UTF_8));
    }

    public void answer(String path, byte[] body) {
        bodies.put(path, body);
    }

    /** A search answer with one result per name: {"name": name, "url": url + n, "image": a cover}. */
    public static String results(String url, String... names) {
        StringBuilder json = new StringBuilder("{\"results\":[");
        for (int n = 0; n < names.length; n++) {
            json.append(n == 0 ? "" : ",").append("{\"name\":\"").append(names[n]).append("\",\"url\":\"")
                    .append(url).append(n + 1).append("\",\"image\":\"").append(ADDRESS).append("/cover.png\"}");
        }
        return json.append("]}").toString();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        // Stored raw, so tests compare encoded queries such as q=two%20words. A request without a
        // query is recorded with ?null.
        requests.add(exchange.getRequestURI().getRawPath() + "?" + exchange.getRequestURI().getRawQuery());
        // Looked up by decoded path alone, so every query on a path gets the same body.
        byte[] body = bodies.get(exchange.getRequestURI().getPath());
        // A length of -1 sends the 404 with no body.
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) {
                out.write(body);
            }
        }
    }

    /** Holds the background part of every AsyncTask started from now on, until background() runs it. */
    public static List<Runnable> holdBackgroundParts() {
        List<Runnable> parts = new CopyOnWriteArrayList<>();
        // Every AsyncTask started after this call lands in the list instead of running.
        ShadowPausedAsyncTask.overrideExecutor(parts::add);
        return parts;
    }

    /** Runs a held background part on a thread of its own, then what it hands to the main looper. */
    public static void background(Runnable part) {
        Thread thread = new Thread(part);
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Idled after the join, so the result the task posted to the main looper is delivered
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, as the app's frames and background tasks' results arrive, until done. */
    public static void until(BooleanSupplier done) {
        boolean finished = done.getAsBoolean();
        // At most 200 rounds, each advancing the looper 50 ms and sleeping 20 ms of real time for
        // other threads: at least 4 s before it times out.
        for (int i = 0; i < 200 && !finished; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            finished = done.getAsBoolean();
        }
        if (!finished) {
            throw new AssertionError("timed out");
        }
    }
}
